/*
 * Parcelable video reward: an availability flag with its image, unavailable by default.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteVideoReward
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoReward(
    val isAvailable: Boolean = false,
    val image: Image = Image()
) : Parcelable {
    /**
     * Wraps the remote image in the local Image type.
     */
    constructor(remote: RemoteVideoReward) : this(
        remote.isAvailable,
        Image(remote.image)
    )
}
