/*
 * Reports a tap on a comic inside a feature to Repro only, with the feature id and the comic's id
 * and title.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro

data class TapFeatureComic(
    val featureId: String,
    val comicId: String,
    val comicTitle: String
): TrackingEvent, ReproTrackable {

    override fun notifyPermission() {
        Repro.track("【タップ】作品_特集", mapOf(
            "comic_id" to comicId,
            "comic_title" to comicTitle,
            "feature_id" to featureId
        ))
    }
}
