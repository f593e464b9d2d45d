/*
 * Holds an image URL and pixel size, copied field for field from a remote image or left as empty
 * and zero.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {
    constructor(remote: RemoteImage) : this(url = remote.url, width = remote.width, height = remote.height)

    /**
     * Example: an image 640 wide and 360 high gives "640:360".
     */
    fun formatSize() = "$width:$height"
}
