/*
 * Room row for one image of a comic volume, keyed by comic, volume and url, converting to and from
 * Image.
 */
package app.localdb

import androidx.room.Entity
import jp.rallelix.da.modules.model.palcy.Image

@Entity(primaryKeys = ["comicId", "volumeId", "url"])
data class LocalVolumeImage(
    val comicId: String,
    val volumeId: String,
    val url: String,
    val width: Int,
    val height: Int,
) {
    constructor(comicId: String, volumeId: String, image: Image) : this(
        comicId,
        volumeId,
        image.url,
        image.width,
        image.height
    )

    /**
     * Keeps only the url and dimensions; comicId and volumeId are dropped.
     */
    fun toImage(): Image {
        return Image(url, width, height)
    }
}
