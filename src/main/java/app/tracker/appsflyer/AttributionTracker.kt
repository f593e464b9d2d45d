/*
 * Abstracts attribution tracking: call setup once, then track AppsFlyer events.
 */
package app.tracker.appsflyer

interface AttributionTracker {
    fun setup()
    fun track(event: AppsFlyerTrackingEvent)
}
