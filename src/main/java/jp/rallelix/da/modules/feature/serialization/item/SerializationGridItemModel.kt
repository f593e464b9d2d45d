/*
 * Flattens a SerializationComic's nested comic id, title, summary and image URL, plus its badge
 * type and coin and ticket flags, into one value for a grid cell; @Immutable lets Compose skip
 * recomposing equal instances.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

@Immutable
data class SerializationGridItemModel(
    val comicId: String,
    val comicTitle: String,
    val summary: String,
    val imageUrl: String,
    val type: SerializationComic.UpdateBadge,
    val coin: Boolean,
    val ticket: Boolean
) {
    /**
     * The nested comic and image are read once here, so the cell reads only flat fields.
     */
    constructor(serializationComic: SerializationComic) : this(
        comicId = serializationComic.comic.id,
        comicTitle = serializationComic.comic.title,
        summary = serializationComic.comic.summary,
        imageUrl = serializationComic.comic.image.url,
        type = serializationComic.type,
        coin = serializationComic.coin,
        ticket = serializationComic.ticket
    )
}
