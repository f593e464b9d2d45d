/*
 * Parcelable feature block with a title, an optional link and image, and its comics, converted
 * from the remote feature.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteFeature
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    val title: String,
    val moreUrl: String?,
    val imageUrl: String?,
    val comics: List<ComicShrink>,
) : Parcelable {
    /**
     * The remote moreLink fills moreUrl.
     */
    constructor(remote: RemoteFeature) : this(
        remote.title,
        remote.moreLink,
        remote.imageUrl,
        remote.comics.map { ComicShrink(it) }
    )
}
