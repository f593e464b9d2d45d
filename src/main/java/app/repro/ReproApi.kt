/*
 * Contract for a Repro tracker covering SDK setup, push permission and token, event tracking, and
 * in-app messages.
 */
package app.repro

import android.app.Activity

interface ReproApi {
    fun setup()
    fun updatePushPermission()
    fun track(event: ReproTrackable)
    fun enableInAppMessages(activity: Activity)
    fun setPushToken(token: String?)
}
