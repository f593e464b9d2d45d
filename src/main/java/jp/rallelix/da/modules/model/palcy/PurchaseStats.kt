/*
 * Pairs user stats with a purchase item, converting the stats from a ChargesAndroidResponseV2 and
 * passing the item through unchanged.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.ChargesAndroidResponseV2

class PurchaseStats(val stats: UserStatsV2, val purchaseItem: PurchaseItemV2) {
    constructor(remote: ChargesAndroidResponseV2, purchaseItem: PurchaseItemV2) : this(
        UserStatsV2(remote.stats),
        purchaseItem
    )
}
