package jp.rallelix.da.modules.feature.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.modules.core.resources.R

/**
 * Spaces the filter tags apart: a gap after and below each one.
 */
class FilterItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelOffset(R.dimen.filter_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, spacing, spacing)
    }
}
