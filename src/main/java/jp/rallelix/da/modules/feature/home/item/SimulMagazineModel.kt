/*
 * Holds one simultaneous-magazine pickup in a form that Compose treats as immutable and that can
 * be stored in a Bundle as a Parcelable. The secondary constructor copies the magazine id, comic
 * id, release-date message, images and color string out of a SimulMagazinePickup. The color stays
 * a string and is converted to a Compose Color when it is read.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color as AndroidColor
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.home.model.SimulMagazinePickup
import jp.rallelix.da.modules.model.palcy.Image
import kotlinx.parcelize.Parcelize

@Immutable
@Parcelize
data class SimulMagazineModel(
    val magazineId: String,
    val comicId: String,
    val releaseDateMessage: String?,
    val whiteLogoImage: Image,
    private val backgroundColorString: String,
    val frameImage: Image,
) : Parcelable {

    constructor(model: SimulMagazinePickup) : this(
        magazineId = model.magazine.id,
        comicId = model.comic.id,
        releaseDateMessage = model.magazine.releaseDateMessage,
        whiteLogoImage = model.whiteLogoImage,
        backgroundColorString = model.backgroundColor,
        frameImage = model.frameImage,
    )

    /**
     * The color is parsed again on every read. For example, "#FF0000" becomes the ARGB int
     * 0xFFFF0000, which Compose reads as opaque red.
     */
    val backgroundColor: Color get() = Color(AndroidColor.parseColor(backgroundColorString))
}
