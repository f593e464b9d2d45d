/*
 * Parcelable login bonus built from its remote counterpart; only the title can be read from
 * outside.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteUserLoginBonus
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLoginBonus(
    val title: String,
    private val description: String,
    private val imageUrl: String,
) : Parcelable {
    /**
     * Copies title, description and image URL from the remote object, in that order.
     */
    constructor(remote: RemoteUserLoginBonus) : this(
        remote.title,
        remote.description,
        remote.imageUrl
    )
}
