/*
 * Tracking event that reports notification permission when ReproTracker tracks it.
 */
package app.repro

import app.tracker.TrackingEvent

interface ReproTrackable : TrackingEvent {
    fun notifyPermission()
}
