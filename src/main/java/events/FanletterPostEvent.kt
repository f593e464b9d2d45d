package events

import app.tracker.TrackingEvent

/** A tap on the send button of the fan letter form of another version: the comic and the form's two flags as ticked. */
data class FanletterPostEvent(val comicId: String, val artistOnly: Boolean, val isNovel: Boolean) : TrackingEvent
