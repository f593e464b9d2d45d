/*
 * Parcelable holder of a SKU string, price text, a Long price amount and an original JSON string.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkuHolder(
    val sku: String,
    val price: String,
    val priceAmountMicro: Long,
    val originalJson: String
) : Parcelable
