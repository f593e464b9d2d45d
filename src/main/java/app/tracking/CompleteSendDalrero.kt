/*
 * Sends a custom Repro event for a completed fan letter, keyed by comic and episode ID.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro
import model.dalrero.DalreroPostResult

/**
 * ファンレター送信完了イベント
 */
data class CompleteSendDalrero(
    /** 作品ID.  */
    private val comicId: String,
    /** エピソードID.  */
    private val episodeId: String?,
    private val result: DalreroPostResult
) : TrackingEvent, ReproTrackable {

    override fun notifyPermission() {
        // episodeId is nullable and goes into the map unchanged, so the episode_id value can be
        // null.
        Repro.track(
            "【完了】ファンレターを送った",
            mapOf("comic_id" to comicId, "episode_id" to episodeId)
        )
    }
}
