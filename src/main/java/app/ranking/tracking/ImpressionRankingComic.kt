/*
 * Logs a Firebase Analytics ranking impression event for one comic. The comic ID and title come
 * from the rank entry, and the ranking title comes from the ranking. The sort order is supplied by
 * the caller, and the rank comes from the entry. The event name comes from AnalyticsEvent and the
 * parameter keys from ParamKey.
 */
package app.ranking.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.tracker.TrackingEvent

data class ImpressionRankingComic(
    val rankingRank: RankingRank,
    val comicRanking: ComicRanking,
    val rankingSortOrder: Int,
) : TrackingEvent, FirebaseTrackable {
    /**
     * bundleOf picks each value's Bundle type from its runtime type, so rankingSortOrder is stored
     * as an Int.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.RANKING_IMPRESSION_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to rankingRank.comic.id,
                ParamKey.COMIC_TITLE.key to rankingRank.comic.title,
                ParamKey.RANKING_TITLE.key to comicRanking.title,
                ParamKey.RANKING_SORT_ORDER.key to rankingSortOrder,
                ParamKey.RANK.key to rankingRank.rank,
        ))
    }
}
