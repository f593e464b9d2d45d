/*
 * Sends one Repro event when an additional like completes, with the comic and episode IDs and
 * titles read from the wrapped Episode.
 */
package app.tracking

import app.repro.ReproTrackable

import app.tracker.TrackingEvent

import io.repro.android.Repro

import jp.rallelix.da.modules.model.palcy.Episode

/**
 * 追加いいねが完了したとき
 */
data class CompleteAddAdditionalLike(
    private val episode: Episode
) : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        // This class reports to Repro only; it does not implement FirebaseTrackable, unlike the
        // PurchaseEvent subclasses.
        Repro.track(
            "【完了】追加いいね",
            mapOf(
                "comic_id" to episode.comicId,
                "comic_title" to episode.comicTitle,
                "episode_id" to episode.id,
                "episode_title" to episode.title
            )
        )
    }
}
