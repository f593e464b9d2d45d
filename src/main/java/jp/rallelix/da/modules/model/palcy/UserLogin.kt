/*
 * Parcelable login result from a remote record, holding an optional bonus and a gift flag.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteUserLogin

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLogin(
    val loginBonus: UserLoginBonus?,
    val canReceiveGift: Boolean,
) : Parcelable {
    /**
     * A null remote bonus stays null.
     */
    constructor(response: RemoteUserLogin) : this(
        response.loginBonus?.let(::UserLoginBonus),
        response.canReceiveGift
    )
}
