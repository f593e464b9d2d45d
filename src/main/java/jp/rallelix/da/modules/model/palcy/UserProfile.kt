/*
 * Parcelable user profile whose defaults give an empty, unnamed profile with timestamp zero.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteUserProfile
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProfile(
    val nickname: String = "",
    val hasName: Boolean = false,
    val userHash: String = "",
    val createdTimestamp: Long = 0
) : Parcelable {
    /**
     * The remote createdTimestamp is multiplied by 1000, so a remote 5 is stored as 5000.
     */
    constructor(remote: RemoteUserProfile) : this(
        remote.nickname,
        remote.hasName,
        remote.userHash,
        remote.createdTimestamp * 1000
    )
}
