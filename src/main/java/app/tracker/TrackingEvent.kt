package app.tracker

/**
 * Tracker の拡張イベントを呼び出す共通の interface
 */
interface TrackingEvent {
    /**
     * Does nothing until TrackerRegistry.setup has stored a tracker.
     */
    fun track() {
        TrackerRegistry.track(this)
    }
}
