/*
 * Parcelable promotion image with an id and a sort order. Its START or END position is supplied by
 * the caller, not by the remote record.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteComicPromotion

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicPromotion(
    val id: String,
    val image: Image,
    val sortOrder: Int,
    val position: Position
) : Parcelable {
    /**
     * Converts the remote image to Image and copies the id and sortOrder. Position is taken only
     * from the argument.
     */
    constructor(
        remote: RemoteComicPromotion,
        position: Position
    ) : this(
        id = remote.id,
        image = Image(remote.image),
        sortOrder = remote.sortOrder,
        position = position
    )

    enum class Position {
        START,
        END
    }
}
