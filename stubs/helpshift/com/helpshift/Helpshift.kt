// Stand-in for Helpshift's support-desk SDK (Helpshift SDK X, package com.helpshift; the registries serve only
// the old 4.9.1 AAR, whose API is another one). Written from the app's calls (app/support/helpshift/
// HelpshiftSupport): install, login, the events listener, the unread-count request and the help (FAQ) and
// conversation screens. No support desk can be reached from this machine: no message from it arrives, so the
// unread count is 0, and a screen that would open the desk says instead that the desk can't be reached.
package com.helpshift

import android.app.Activity
import android.app.Application
import android.widget.Toast

object Helpshift {
    /** What the app asked the desk to show: "faqs" or "conversation", with the config it passed. */
    data class Request(val screen: String, val config: Map<String, Any?>)

    var platformId: String? = null
        private set
    var domain: String? = null
        private set
    var installConfig: Map<String, Any?> = emptyMap()
        private set
    var userData: Map<String, String>? = null
        private set
    val requests: List<Request> get() = synchronized(shown) { shown.toList() }

    private var listener: HelpshiftEventsListener? = null
    private val shown = mutableListOf<Request>()

    @Throws(UnsupportedOSVersionException::class)
    fun install(application: Application, platformId: String, domain: String, config: Map<String, Any?>) {
        this.platformId = platformId
        this.domain = domain
        installConfig = config.toMap()
    }

    /** Identifies the user by the "userId" entry; false when it is missing or the SDK is not installed. */
    fun login(userData: Map<String, String>): Boolean {
        if (platformId == null || userData["userId"].isNullOrEmpty()) return false
        this.userData = userData.toMap()
        return true
    }

    fun setHelpshiftEventsListener(listener: HelpshiftEventsListener) {
        this.listener = listener
    }

    /** Answers with the "receivedUnreadMessageCount" event; the desk is unreachable, so it comes from this device. */
    fun requestUnreadMessageCount(shouldFetchFromServer: Boolean) {
        // No message from the desk ever reaches this device, so none is unread.
        listener?.onEventOccurred("receivedUnreadMessageCount", mapOf("count" to 0, "fromCache" to true))
    }

    fun showConversation(activity: Activity, config: Map<String, Any?>) = show(activity, Request("conversation", config))

    fun showFAQs(activity: Activity, config: Map<String, Any?>) = show(activity, Request("faqs", config))

    private fun show(activity: Activity, request: Request) {
        synchronized(shown) { shown.add(request) }
        Toast.makeText(activity, "The support desk at ${domain ?: "(not installed)"} can't be reached.", Toast.LENGTH_LONG).show()
    }
}

interface HelpshiftEventsListener {
    fun onEventOccurred(eventName: String, data: Map<String, Any>?)

    fun onUserAuthenticationFailure(reason: HelpshiftAuthenticationFailureReason)
}

/** Why the desk refused a user's identity; this stand-in asks for no identity token, so it gives none. */
enum class HelpshiftAuthenticationFailureReason

/** Thrown by install on an Android version the SDK doesn't support. */
class UnsupportedOSVersionException(message: String) : Exception(message)
