package app.tracker.applovin

import app.tracker.TrackingEvent

/**
 * A banner load was asked for. Analytics has no event for it, so only the composite tracker's log
 * records it.
 */
data class AdViewLoadRequestEvent(
    val trackingId: String,
    private val adUnitId: String?
) : TrackingEvent
