/*
 * Binds a context, page list and current index, then passes them to preloadNextPages when invoked.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import paging.PageList

internal class PreloadNextPages(
    private val context: Context,
    private val pages: PageList<ViewerPage>,
    private val index: Int
) {
    suspend operator fun invoke() {
        preloadNextPages(this.context, this.pages, this.index)
    }
}
