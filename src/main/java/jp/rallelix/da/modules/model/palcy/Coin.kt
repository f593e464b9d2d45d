/*
 * Parcelable holder of paid and reward coin balances, where totalCoin adds the two together.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date
import jp.rallelix.da.modules.wrapper.ads.RemoteUserCoin

@Parcelize
data class Coin(
    val coin: Int = 0,
    val rewardCoin: Int = 0,
    val rewardCoinExpireDate: Date? = null
) : Parcelable {
    /**
     * No expiry date is taken from the remote data, so rewardCoinExpireDate stays null.
     */
    constructor(remote: RemoteUserCoin) : this(remote.coin, remote.rewardCoin, null)

    val totalCoin: Int
        get() = coin + rewardCoin
}
