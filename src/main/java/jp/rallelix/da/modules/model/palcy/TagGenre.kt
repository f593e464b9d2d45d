/*
 * Parcelable genre entry built from a RemoteTagGenre, wrapping its tag in ComicTag and copying the
 * icon URL and comic count unchanged.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteTagGenre
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagGenre(val tag: ComicTag, val iconImageUrl: String, val comicCount: Int) : Parcelable {

    constructor(remote: RemoteTagGenre) : this(
        ComicTag(remote.tag),
        remote.iconImageUrl,
        remote.comicCount
    )
}
