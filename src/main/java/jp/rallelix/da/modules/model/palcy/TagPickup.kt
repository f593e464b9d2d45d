/*
 * Maps a remote tag pickup into a parcelable model; the tag is wrapped in ComicTag and the pickup
 * type is passed in by the caller, not read from the remote object.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteTagPickup

import kotlinx.parcelize.Parcelize

@Parcelize
data class TagPickup(
    val tag: ComicTag,
    val imageUrl: String,
    val type: PickupType,
) : Parcelable {

    constructor(remote: RemoteTagPickup, type: PickupType) : this(
        tag = ComicTag(remote.tag),
        imageUrl = remote.imageUrl,
        type = type,
    )

    enum class PickupType {
        GENRE, CATEGORY, EMOTION;

        // Makes GENRE the value exposed as the EnumWithDefault default for PickupType.
        companion object : EnumWithDefault<PickupType> {
            override val default: PickupType
                get() = GENRE
        }
    }
}
