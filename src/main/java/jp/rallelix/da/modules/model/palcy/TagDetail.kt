/*
 * Builds a parcelable tag detail from a RemoteTagDetail, keeping its title and converting each
 * remote comic, sort order and filter tag into its model type in the same list order.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteTagDetail
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagDetail(
    val title: String,
    val comics: List<ComicShrink>,
    val sortOrders: List<SortOrder>,
    val filterTags: List<TagFilter>
) : Parcelable {

    constructor(remote: RemoteTagDetail) : this(
        remote.title,
        remote.comics.map { ComicShrink(it) },
        remote.sortOrders.map { SortOrder(it) },
        remote.filterTags.map { TagFilter(it) }
    )
}
