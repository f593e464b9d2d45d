// Stand-in for the Kotlin extensions of Play's in-app update library (the registry serves
// com.google.android.play:app-update, not app-update-ktx). Written from the app's callers: the served
// AppUpdateManager does the work, and its answers are turned into a flow of AppUpdateResult.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

sealed class AppUpdateResult {
    object NotAvailable : AppUpdateResult()

    class InProgress(val installState: InstallState) : AppUpdateResult()

    /**
     * Only the flexible start is offered here; the library's Available also has
     * startImmediateUpdate.
     */
    class Available(private val manager: AppUpdateManager, val updateInfo: AppUpdateInfo) : AppUpdateResult() {
        fun startFlexibleUpdate(activity: Activity, requestCode: Int): Boolean =
            manager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, requestCode)
    }

    class Downloaded(private val manager: AppUpdateManager) : AppUpdateResult() {
        suspend fun completeUpdate() {
            suspendCancellableCoroutine { continuation ->
                manager.completeUpdate().addOnCompleteListener { task ->
                    if (task.isSuccessful) continuation.resume(Unit) else continuation.resumeWithException(task.exception!!)
                }
            }
        }
    }
}

/** The update's state now and on each change of the install, until the collector stops. */
fun AppUpdateManager.requestUpdateFlow(): Flow<AppUpdateResult> = callbackFlow {
    val listener = InstallStateUpdatedListener { state ->
        trySend(if (state.installStatus() == InstallStatus.DOWNLOADED) AppUpdateResult.Downloaded(this@requestUpdateFlow) else AppUpdateResult.InProgress(state))
    }
    registerListener(listener)
    appUpdateInfo.addOnSuccessListener { info ->
        trySend(
            when {
                info.installStatus() == InstallStatus.DOWNLOADED -> AppUpdateResult.Downloaded(this@requestUpdateFlow)
                info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> AppUpdateResult.Available(this@requestUpdateFlow, info)
                else -> AppUpdateResult.NotAvailable
            }
        )
    }.addOnFailureListener { close(it) }
    awaitClose { unregisterListener(listener) }
}
