/*
 * Shows a snackbar with the purchased coin count for each purchase result, but only while the
 * given lifecycle is resumed; results emitted in any other state are dropped, not queued.
 */
package jp.rallelix.da.modules.core.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import jp.rallelix.da.modules.model.palcy.PurchaseStats
import kotlinx.coroutines.flow.FlowCollector

internal class ChargeResultCollector(private val lifecycleOwner: LifecycleOwner, private val activity: MainActivity) : FlowCollector<PurchaseStats> {
    override suspend fun emit(value: PurchaseStats) {
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return
        activity.showChargeCoinResultSnackBar(value.purchaseItem.coin.value)
    }
}
