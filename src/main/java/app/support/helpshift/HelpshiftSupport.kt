/*
 * Puts the Helpshift SDK behind SupportManager. initialize runs three steps in order: it installs
 * the SDK, logs in with the device id as user id, then registers an events listener. If any step
 * throws UnsupportedOSVersionException, the steps after it are skipped and the error is only
 * logged. The listener feeds unread-count events into a StateFlow that getUnreadCount exposes. The
 * other methods ask the SDK for a count or open its conversation and FAQ screens for an Activity.
 */
package app.support.helpshift

import android.app.Activity
import android.app.Application
import app.extensions.getDeviceId as deviceId
import com.helpshift.Helpshift
import com.helpshift.HelpshiftAuthenticationFailureReason
import com.helpshift.HelpshiftEventsListener
import com.helpshift.UnsupportedOSVersionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

internal class HelpshiftSupport(
        private val application: Application,
        private val helpshiftDomain: String,
        private val helpshiftAppId: String
) : SupportManager {

    /**
     * Starts at 0 and changes only when the listener receives a count that is an Int.
     */
    private val unreadCount = MutableStateFlow(0)

    override fun initialize() {
        try {
            installHelpshift()
            setUserIdentity()
            registerEventListener()
        } catch (e: UnsupportedOSVersionException) {
            Timber.e(e)
        }
    }

    /** Step 1: Install Helpshift SDK */
    private fun installHelpshift() {
        val config = mutableMapOf<String, Any?>()
        // SDK logging is switched off; this map is the configuration passed to Helpshift.install.
        config["enableLogging"] = false

        Timber.d("helpshiftDomain: $helpshiftDomain")
        Timber.d("helpshiftAppId: $helpshiftAppId")

        Helpshift.install(
                application,
                helpshiftAppId,
                helpshiftDomain,
                config
        )
    }

    /** Step 2: Identify User */
    private fun setUserIdentity() {
        // The device id doubles as the Helpshift user id; setDeviceMetadata sends the same id
        // again as metadata.
        val userId = application.deviceId()
        val userIdentity = mapOf(
                "userId" to userId
        )
        Helpshift.login(userIdentity)
    }

    /** Step 3: Listen to Unread Message Count */
    private fun registerEventListener() {
        Helpshift.setHelpshiftEventsListener(object : HelpshiftEventsListener {
            override fun onEventOccurred(eventName: String, data: Map<String, Any>?) {
                when (eventName) {
                    "receivedUnreadMessageCount" -> {
                        val count = data?.get("count")
                        // A null map, a missing key or a non-Int value (a Long, say) all give
                        // null, and the current count is kept.
                        val countInt = count as? Int?
                        countInt?.let {
                            unreadCount.value = it
                        }
                    }
                }
            }

            // Authentication failures are ignored and leave the unread count unchanged.
            override fun onUserAuthenticationFailure(event: HelpshiftAuthenticationFailureReason) {
                // no-op
            }
        })
    }

    override fun getUnreadCount(): StateFlow<Int> = unreadCount

    override fun enableHelpshift() {
        // This call does not touch unreadCount itself; only the listener above updates it.
        Helpshift.requestUnreadMessageCount(true)
    }

    /**
     * Opens the conversation screen, attaching the activity's device id under the key device-id
     * inside customMetadata.
     */
    override fun setDeviceMetadata(activity: Activity) {
        val customMetadata: MutableMap<String, Any?> = mutableMapOf()
        customMetadata["device-id"] = activity.deviceId()
        Helpshift.showConversation(activity, mutableMapOf(Pair("customMetadata", customMetadata)))
    }

    override fun showHelpCenter(activity: Activity) {
        // Opens the FAQ screen with no extra options.
        Helpshift.showFAQs(activity, mutableMapOf())
    }
}
