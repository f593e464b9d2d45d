/*
 * Reports to Repro only, not Firebase, that the finished-reading page was shown, with comic id and
 * title, episode id and the comic's tag id list string.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode

data class CompleteDisplayFinishRead(
    val comic: Comic,
    val episode: Episode
): TrackingEvent, ReproTrackable {

    override fun notifyPermission() {
        Repro.track("【完了】読了ページが表示された", mapOf(
            "comic_id" to comic.id,
            "comic_title" to comic.title,
            "episode_id" to episode.id,
            "tag_id_list" to comic.tagIdListStr
        ))
    }
}
