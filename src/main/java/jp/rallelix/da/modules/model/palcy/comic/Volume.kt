/*
 * Models one purchasable volume of a comic as a Parcelable built from its remote form. The
 * companion creates placeholder volumes, which are told apart from real ones by their title alone.
 */
package jp.rallelix.da.modules.model.palcy.comic

import android.os.Parcelable

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteVolume

import kotlinx.parcelize.Parcelize

@Parcelize
data class Volume(
    val id: String,
    val title: String,
    val image: Image,
    val purchaseLinks: List<Link>,
    val sequence: Int
) : Parcelable {
    constructor(remote: RemoteVolume) : this(
        remote.id,
        remote.title,
        Image(remote.image),
        remote.purchaseLinks.map { Link(it) },
        remote.sequence
    )

    /**
     * Only the title is checked, so any Volume carrying the marker title counts as a dummy,
     * whatever its id.
     */
    fun isDummy(): Boolean {
        return title == TITLE_DUMMY_VOLUME
    }

    companion object {
        private const val TITLE_DUMMY_VOLUME = "DUMMY_VOLUME"

        // Placeholder volume with an empty image and no purchase links
        fun createDummyVolume(sequence: Int): Volume {
            // The id joins the marker and the sequence, so sequence 3 gives DUMMY_VOLUME_3 and
            // dummies at different positions get distinct ids.
            return Volume(
                id = "${TITLE_DUMMY_VOLUME}_${sequence}",
                title = TITLE_DUMMY_VOLUME,
                image = Image(),
                purchaseLinks = listOf(),
                sequence = sequence
            )
        }
    }
}
