/*
 * Wraps the Repro SDK behind ReproApi. setup registers the SDK with the key, sets the device ID as
 * the user ID, enables push, and writes user properties for OS, app version and notification
 * permission. In-app messages stay off on foreground transitions until enableInAppMessages is
 * called with an activity. Events passed to track run notifyPermission on a main-thread coroutine
 * scope that the tracker owns.
 */
package app.repro

import android.app.Activity
import android.app.Application
import androidx.core.app.NotificationManagerCompat
import app.extensions.getDeviceId as deviceId
import io.repro.android.Repro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ReproTracker(private val application: Application, private val reproKey: String, private val appVersion: String): ReproApi, CoroutineScope {

    companion object {
    }

    private val scope: CoroutineScope = MainScope()
    /**
     * Coroutines launched by this class, such as the one in track, use the main-thread scope's
     * context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private fun hasNotificationPermission(): Boolean = NotificationManagerCompat.from(application).areNotificationsEnabled()

    private fun setupUserProfile() {
        // ユーザープロパティを設定します。
        Repro.setStringUserProfile("OS", "Android")
        Repro.setStringUserProfile("アプリバージョン", appVersion)
        // ユーザープロパティに通知設定を付与します。
        updatePushPermission()
    }

    /**
     * Foreground in-app messages are disabled before Repro.setup runs, and the user properties are
     * written last, after the SDK is set up and the user ID is set.
     */
    override fun setup() {
        Timber.tag("ReproTracker").d("setup")
        // Repro のアプリ内通知を手動で出すようにする。
        Repro.disableInAppMessagesOnForegroundTransition()

        // Repro SDKの初期設定を行います。
        Repro.setup(application, reproKey)
        // ユーザーID を設定します。
        Repro.setUserID(application.deviceId())
        // Push 通知機能を有効にします。
        Repro.enablePushNotification()
        // ユーザープロパティを設定します。
        setupUserProfile()
    }

    // 通知許可の状態をユーザープロパティに反映する。
    override fun updatePushPermission() {
        // Permission is read again on each call, so calling this after the user changes
        // notification settings updates the property.
        Repro.setStringUserProfile(
            "通知許諾",
            if (hasNotificationPermission()) "ALLOW" else "DENY"
        )
    }

    override fun track(event: ReproTrackable) {
        Timber.tag("ReproTracker").d("track: $event")
        // notifyPermission runs asynchronously on the main dispatcher, so track returns before it
        // finishes and its failures are not thrown from track.
        launch {
            event.notifyPermission()
        }
    }

    override fun enableInAppMessages(activity: Activity) {
        // アプリ内メッセージを有効にする。
        Repro.enableInAppMessagesOnForegroundTransition(activity)
    }

    /**
     * A null token is passed straight to the SDK.
     */
    override fun setPushToken(token: String?) {
        // Push 通知の登録トークンを設定する。
        Repro.setPushRegistrationID(token)
    }
}
