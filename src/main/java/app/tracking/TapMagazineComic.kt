/*
 * Sends a Repro event tying a comic, by id and title from a ComicShrink, to the magazine id given
 * by the caller.
 */
package app.tracking

import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ComicShrink
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

data class TapMagazineComic(
    private val magazineId: String,
    private val comicShrink: ComicShrink
) : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        Repro.track(
            "【タップ】作品_レーベル",
            mapOf(
                "comic_id" to comicShrink.id,
                "comic_title" to comicShrink.title,
                "magazine_id" to magazineId
            )
        )
    }
}
