/*
 * Records a completed coin purchase and reports it to three analytics SDKs: AppsFlyer, Repro and
 * Firebase Analytics. Each SDK has its own interface method, and none of them depends on another
 * having run. All three send nothing when priceAmountMicros is null. Each one turns micros into
 * currency units by dividing by one million.
 */
package app.tracking

import android.content.Context
import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import io.repro.android.tracking.PurchaseProperties
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable

data class CompletePurchaseCoin(
    private val title: String,
    private val productId: String,
    private val productType: String,
    private val priceCurrencyCode: String?,
    private val priceAmountMicros: Long?,
    private val coinValue: Int,
) : AppsFlyerTrackingEvent, ReproTrackable, FirebaseTrackable {

    override fun trackTo(context: Context, instance: AppsFlyerLib) {
        // REVENUE uses Long integer division, so the fraction is dropped: 1_990_000 micros is
        // reported as 1.
        priceAmountMicros?.let {
            instance.logEvent(
                context, AFInAppEventType.PURCHASE, mapOf(
                    AFInAppEventParameterName.CONTENT to title,
                    AFInAppEventParameterName.CONTENT_ID to productId,
                    AFInAppEventParameterName.CONTENT_TYPE to productType,
                    AFInAppEventParameterName.CURRENCY to priceCurrencyCode,
                    AFInAppEventParameterName.REVENUE to priceAmountMicros / 1000_000,
                    AFInAppEventParameterName.QUANTITY to coinValue,
                )
            )
        }
    }

    override fun notifyPermission() {
        // Repro gets a Double instead, so 1_990_000 micros becomes 1.99, unlike the AppsFlyer and
        // Firebase values.
        priceAmountMicros?.let {
            Repro.trackPurchase(productId,
                it.toDouble() / 1000_000,
                priceCurrencyCode,
                PurchaseProperties().also {
                    // Inside also, `it` is the PurchaseProperties being built. It shadows the
                    // amount from the outer let.
                    it.contentName = title
                    it.contentCategory = productType
                    it.numItems = coinValue
                })
        }
    }

    override fun trackFirebase(instance: FirebaseAnalytics) {
        priceAmountMicros?.let {
            // Firebase gets only the value, currency and item id. The title, product type and coin
            // count are not included.
            instance.logEvent(
                FirebaseAnalytics.Event.PURCHASE, bundleOf(
                    FirebaseAnalytics.Param.VALUE to priceAmountMicros / 1000_000,
                    FirebaseAnalytics.Param.CURRENCY to priceCurrencyCode,
                    FirebaseAnalytics.Param.ITEM_ID to productId,
                )
            )
        }
    }
}
