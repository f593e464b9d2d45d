package t8

/**
 * The event a tracked comic launch sends (ComicActivity.launch): where the tap came from. It is handed to the
 * app's trackers, which send what an event implements; the tree names no service for this one.
 */
data class TrackingEvent(
    val source: String,
    val area: String,
    val target: String,
    val label: String,
) : app.tracker.TrackingEvent
