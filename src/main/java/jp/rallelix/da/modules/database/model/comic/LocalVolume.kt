package jp.rallelix.da.modules.database.model.comic

import androidx.room.Entity
import app.localdb.LocalVolumeImage
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.Volume

/**
 * Composite key: the same volumeId can be stored once per comic, and re-saving a comicId/volumeId
 * pair targets the existing row.
 */
@Entity(primaryKeys = ["comicId", "volumeId"])
data class LocalVolume(
    val comicId: String,
    val volumeId: String,
    val title: String,
    val sequence: Int
) {
    constructor(comicId: String, volume: Volume) : this(
        comicId = comicId,
        volumeId = volume.id,
        title = volume.title,
        sequence = volume.sequence
    )

    /**
     * Image and purchase links live in separate rows, so the caller must load them; a volume with
     * no stored image gets an empty Image, and links keep the list's order.
     */
    fun asVolume(
        localVolumeImage: LocalVolumeImage?,
        localVolumePurchaseLinks: List<LocalVolumePurchaseLink>
    ) = Volume(
        id = volumeId,
        title = title,
        image = localVolumeImage?.toImage() ?: Image(),
        purchaseLinks = localVolumePurchaseLinks.map { it.asLink() },
        sequence = sequence
    )
}
