/*
 * Receives refreshed Firebase messaging tokens and passes each new one to TrackerRegistry.
 */
package jp.rallelix.da.modules.core.app

import com.google.firebase.messaging.FirebaseMessagingService
import app.tracker.TrackerRegistry

class PalcyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        TrackerRegistry.setToken(token)
    }
}
