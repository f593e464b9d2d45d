/*
 * Sends one Repro event when a like completes in the viewer after the episode has been read to the
 * end, with the comic and episode IDs and titles.
 */
package app.tracking

import app.repro.ReproTrackable

import app.tracker.TrackingEvent

import io.repro.android.Repro

import jp.rallelix.da.modules.model.palcy.Episode

/**
 * ビューア（読了）でいいねが完了したとき
 */
data class CompleteAddLikeViewerRead(
    private val episode: Episode
) : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        // Only the event name tells this apart from the in-progress viewer event; both send the
        // same four episode properties.
        Repro.track(
            "【完了】いいね_ビューア_読了",
            mapOf(
                "comic_id" to episode.comicId,
                "comic_title" to episode.comicTitle,
                "episode_id" to episode.id,
                "episode_title" to episode.title
            )
        )
    }
}
