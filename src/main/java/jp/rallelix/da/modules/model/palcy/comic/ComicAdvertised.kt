/*
 * A parcelable model of one advertised comic, holding its id, a MinimumComic and an ad Image,
 * built from a remote record.
 */
package jp.rallelix.da.modules.model.palcy.comic

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.wrapper.ads.RemoteAdvertisedComicV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicAdvertised(
    val id: String,
    val comic: MinimumComic,
    val adImage: Image,
) : Parcelable {
    /**
     * The nested comic and image are converted through their own constructors.
     */
    constructor(remote: RemoteAdvertisedComicV2) : this(
        id = remote.id,
        comic = MinimumComic(remote.comic),
        adImage = Image(remote.adImage)
    )
}
