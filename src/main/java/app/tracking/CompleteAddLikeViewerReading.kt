/*
 * Sends one Repro event when a like completes in the viewer while the episode is still being read,
 * with the comic and episode IDs and titles.
 */
package app.tracking

import app.repro.ReproTrackable

import app.tracker.TrackingEvent

import io.repro.android.Repro

import jp.rallelix.da.modules.model.palcy.Episode

/**
 * ビューア（読書中）でいいねが完了したとき
 */
data class CompleteAddLikeViewerReading(
    private val episode: Episode
) : TrackingEvent, ReproTrackable {

    override fun notifyPermission() {
        // Only the event name tells this apart from the read-to-the-end viewer event; both send
        // the same four episode properties.
        Repro.track(
            "【完了】いいね_ビューア_読書中",
            mapOf(
                "comic_id" to episode.comicId,
                "comic_title" to episode.comicTitle,
                "episode_id" to episode.id,
                "episode_title" to episode.title
            )
        )
    }
}
