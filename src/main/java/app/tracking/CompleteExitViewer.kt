/*
 * Reports closing of the viewer to Repro, built from a purchase result's episode and comic plus a
 * flag telling whether reading was finished.
 */
package app.tracking

import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

data class CompleteExitViewer(
    private val episodeBuyResult: EpisodeBuyResult,
    private val finishRead: Boolean
) : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        val episode = episodeBuyResult.episode
        // Comic fields come from the episode and tag ids from the result's comic; type is "read"
        // when finishRead is true, else "reading".
        Repro.track(
            "【完了】ビューアを閉じる",
            mapOf(
                "comic_id" to episode.comicId,
                "comic_title" to episode.comicTitle,
                "episode_id" to episode.id,
                "episode_title" to episode.title,
                "tag_id_list" to episodeBuyResult.comic.tagIdListStr,
                "type" to if (finishRead) "read" else "reading"
            )
        )
    }
}
