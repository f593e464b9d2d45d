/*
 * Parcelable pairing of a coin offer with its SkuHolder price details.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseItem(
    val coin: PurchaseCoin,
    val skuHolder: SkuHolder
) : Parcelable
