/*
 * Reacts to in-app update results while the lifecycle is resumed. For an available update it
 * tracks the staleness in days, and it starts a flexible update on the activity when the staleness
 * is unknown or at least two days. Other result types, and any result arriving while not resumed,
 * are ignored.
 */
package jp.rallelix.da.modules.core.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import event.CoinTracker
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.play.core.ktx.AppUpdateResult
import timber.log.Timber

internal class CheckInAppUpdateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: MainActivity,
) : FlowCollector<AppUpdateResult> {
    override suspend fun emit(value: AppUpdateResult) {
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return
        when (value) {
            AppUpdateResult.NotAvailable -> {}
            is AppUpdateResult.InProgress -> {}
            is AppUpdateResult.Available -> {
                val health = value.updateInfo
                val daysFromUpdate: Int? = health.clientVersionStalenessDays()
                CoinTracker(daysFromUpdate).track()
                // 2 is MainActivity's DAYS_FOR_UPDATE, 1000 its REQUEST_CODE_APP_UPDATE
                if (daysFromUpdate == null || daysFromUpdate >= 2) {
                    try {
                        // A failure to start the update is logged and does not end collection of
                        // later results.
                        value.startFlexibleUpdate(activity, 1000)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
            is AppUpdateResult.Downloaded -> {}
        }
    }
}
