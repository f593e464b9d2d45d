/*
 * Holds a recommended-comic impression seen while reading a given episode and logs it to Firebase
 * as a single event on trackFirebase. The event pairs the comic and episode being read with the
 * recommended comic's id and title, its position and the recommendation type.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class RecommendComic(
    private val comicId: String,
    private val comicTitle: String,
    private val episodeId: String,
    private val episodeTitle: String,
    private val recommendComic: MinimumComic,
    private val recommendComicSequence: Int,
    private val recommendType: String,
) : ViewerImpression(), FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The comic being read and the recommended comic go under separate keys, so COMIC_ID and
        // RECOMMEND_COMIC_ID can differ within one event.
        instance.logEvent(
            AnalyticsEvent.VIEWER_IMPRESSION_RECOMMEND_COMIC.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.EPISODE_ID.key to episodeId,
                ParamKey.EPISODE_TITLE.key to episodeTitle,
                ParamKey.RECOMMEND_COMIC_ID.key to recommendComic.id,
                ParamKey.RECOMMEND_COMIC_TITLE.key to recommendComic.title,
                ParamKey.RECOMMEND_COMIC_SEQUENCE.key to recommendComicSequence,
                ParamKey.RECOMMEND_TYPE.key to recommendType,
            )
        )
    }
}
