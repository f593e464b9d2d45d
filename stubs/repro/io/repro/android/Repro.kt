// Stand-in for the Repro SDK (io.repro.android.Repro, a user-analytics and in-app messaging service
// that the registries don't serve). It sends nothing anywhere: it keeps what the app sends it (the set-up
// key, the user id, the user profile, the push token and settings, and every tracked event with its
// properties) so that it can be read back.
package io.repro.android

import android.app.Activity
import android.app.Application
import io.repro.android.tracking.PurchaseProperties
import io.repro.android.tracking.SearchProperties
import io.repro.android.tracking.ViewContentProperties

object Repro {
    /** One tracked event: its name and the properties sent with it. */
    data class Event(val name: String, val properties: Map<String, Any?> = emptyMap())

    var appKey: String? = null
        private set
    var userId: String? = null
        private set
    var pushRegistrationId: String? = null
        private set
    var pushNotificationEnabled = false
        private set
    /** The activity that in-app messages show over; null while they are switched off. */
    var inAppMessagesActivity: Activity? = null
        private set
    val userProfile: Map<String, String> get() = profile.toMap()
    val events: List<Event> get() = synchronized(tracked) { tracked.toList() }

    private val profile = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val tracked = mutableListOf<Event>()

    fun setup(application: Application, key: String) {
        appKey = key
    }

    fun setUserID(id: String) {
        userId = id
    }

    fun setStringUserProfile(key: String, value: String) {
        profile[key] = value
    }

    fun track(name: String) = track(name, emptyMap())

    fun track(name: String, properties: Map<String, Any?>) {
        synchronized(tracked) { tracked += Event(name, properties) }
    }

    fun trackViewContent(contentId: String, properties: ViewContentProperties) =
        track("ViewContent", mapOf("content_id" to contentId, "content_name" to properties.contentName))

    fun trackSearch(properties: SearchProperties) =
        track("Search", mapOf("search_string" to properties.searchString, "value" to properties.value))

    fun trackPurchase(contentId: String, value: Double, currency: String?, properties: PurchaseProperties) =
        track(
            "Purchase",
            mapOf(
                "content_id" to contentId,
                "value" to value,
                "currency" to currency,
                "content_name" to properties.contentName,
                "content_category" to properties.contentCategory,
                "num_items" to properties.numItems,
            )
        )

    fun setPushRegistrationID(token: String?) {
        pushRegistrationId = token
    }

    fun enablePushNotification() {
        pushNotificationEnabled = true
    }

    fun enableInAppMessagesOnForegroundTransition(activity: Activity) {
        inAppMessagesActivity = activity
    }

    fun disableInAppMessagesOnForegroundTransition() {
        inAppMessagesActivity = null
    }
}
