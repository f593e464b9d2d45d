/*
 * Parcelable page position and image URL, filled from a remote page's number and URL.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodePage
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodePage(
    val position: Int = 0,
    val imageUrl: String = ""
) : Parcelable {

    constructor(remote: RemoteEpisodePage) : this(remote.page, remote.imageUrl)

    /**
     * Returns the first page in the list with this page's position, ignoring the URL, or null if
     * none matches.
     */
    fun find(pages: List<EpisodePage>): EpisodePage? {
        return pages.firstOrNull { it.position == position }
    }
}
