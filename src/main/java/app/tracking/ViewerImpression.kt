package app.tracking

/**
 * Base of the viewer's impression events (ads, promotions and recommended comics shown).
 */
abstract class ViewerImpression : app.tracker.TrackingEvent
