/*
 * Stores one purchase link of a comic volume as a Room row, keyed by comic, volume and url, and
 * converts it to and from the Link model. The intent type is saved as its enum name and looked up
 * by name when read back.
 */
package jp.rallelix.da.modules.database.model.comic

import androidx.room.Entity
import jp.rallelix.da.modules.model.palcy.Link

@Entity(primaryKeys = ["comicId", "volumeId", "url"])
data class LocalVolumePurchaseLink(
    val comicId: String,
    val volumeId: String,
    val url: String,
    val intentType: String,
    val title: String?,
) {
    /**
     * Throws IllegalArgumentException when the link has no url, because url is part of the primary
     * key.
     */
    constructor(
        comicId: String,
        volumeId: String,
        link: Link
    ) : this(
        comicId = comicId,
        volumeId = volumeId,
        url = requireNotNull(link.url),
        intentType = link.intentType.name,
        title = link.title,
    )

    /**
     * The stored intent type is uppercased before matching; a value that matches no constant name
     * falls back to Link.IntentType.default.
     */
    fun asLink() = Link(
        url = url,
        intentType = Link.IntentType.values()
            .firstOrNull { it.name == intentType.uppercase() }
            ?: Link.IntentType.default,
        title = title,
    )
}
