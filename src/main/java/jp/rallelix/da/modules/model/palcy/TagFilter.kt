/*
 * Parcelable filter group built from a RemoteTagFilter; a null remote tag list stays null instead
 * of becoming an empty list.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteTagFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagFilter(
    val name: String?,
    val tags: List<ComicTag>?
) : Parcelable {

    constructor(remote: RemoteTagFilter) : this(
        remote.name,
        remote.tags?.map { ComicTag(it) }
    )
}
