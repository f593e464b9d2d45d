package jp.rallelix.da.modules.feature.coin

import androidx.compose.runtime.Immutable
import app.extensions.formatDate
import jp.rallelix.da.modules.model.palcy.Coin

@Immutable
data class CoinHeaderItemModel(
    val totalCoin: Int?,
    val purchasedCoin: Int?,
    val bonusCoin: Int?,
    val expiredDate: String?,
) {
    /**
     * A null coin gives all-null fields. The expiry date is also null when absent.
     */
    constructor(coin: Coin?) : this(
        coin?.totalCoin,
        coin?.coin,
        coin?.rewardCoin,
        coin?.rewardCoinExpireDate?.let {
            it.formatDate().toString()
        }
    )
}
