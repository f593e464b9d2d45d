/*
 * Holds the values one comic cell shows, flattened from a SerializationComic; the @Immutable mark
 * lets Compose treat the model as stable input.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

@Immutable
data class SerializationComicCellModel(
    val comicId: String,
    val image: Image,
    val title: String,
    val summary: String,
    val type: SerializationComic.UpdateBadge,
    val coin: Boolean,
    val ticket: Boolean
) {
    /**
     * isLargeCell selects comic.image when true and comic.smallImage when false; every other field
     * is copied straight from the SerializationComic or its comic.
     */
    constructor(model: SerializationComic, isLargeCell: Boolean) : this(
        comicId = model.comic.id,
        image = model.comic.run { if (isLargeCell) image else smallImage },
        title = model.comic.title,
        summary = model.comic.summary,
        type = model.type,
        coin = model.coin,
        ticket = model.ticket
    )
}
