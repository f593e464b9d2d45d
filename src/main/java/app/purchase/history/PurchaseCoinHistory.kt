package app.purchase.history

import java.util.Date
import jp.rallelix.da.modules.wrapper.ads.RemotePurchaseCoinHistory

data class PurchaseCoinHistory(
    val title: String,
    val coin: Int,
    val purchaseTime: Date
) {
    /**
     * Multiplying by 1000L yields a Long in milliseconds, e.g. 1500 seconds becomes 1500000 ms.
     */
    constructor(remote: RemotePurchaseCoinHistory) : this(
        title = remote.title,
        coin = remote.coin,
        // サーバーから秒単位のunixtimeが渡ってくる、それをDate型に変換する
        purchaseTime = Date(remote.purchasedTimestamp * 1000L)
    )
}
