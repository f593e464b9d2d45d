/*
 * Reports a tap on a ranking comic to two trackers, Repro and Firebase Analytics, built from the
 * same rank entry and ranking. The two events carry different parameter sets.
 */
package app.ranking.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

data class TapRankingComic(
    val rankingRank: RankingRank,
    val comicRanking: ComicRanking,
    val rankingSortOrder: Int,
) : TrackingEvent, FirebaseTrackable, ReproTrackable {
    /**
     * Sends a Repro event under a fixed event name with three string-keyed properties: comic ID,
     * comic title and ranking title. Sort order and rank are not included here.
     */
    override fun notifyPermission() {
        Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u4f5c\u54c1_\u30e9\u30f3\u30ad\u30f3\u30b0", mapOf(
                "comic_id" to rankingRank.comic.id,
                "comic_title" to rankingRank.comic.title,
                "ranking_title" to comicRanking.title
        ))
    }

    /**
     * Sends the same five parameters as the impression event, but under the tap event name. Unlike
     * Repro, this includes sort order and rank.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(AnalyticsEvent.RANKING_TAP_COMIC.key, bundleOf(
            ParamKey.COMIC_ID.key to rankingRank.comic.id,
            ParamKey.COMIC_TITLE.key to rankingRank.comic.title,
            ParamKey.RANKING_TITLE.key to comicRanking.title,
            ParamKey.RANKING_SORT_ORDER.key to rankingSortOrder,
            ParamKey.RANK.key to rankingRank.rank,
        ))
    }
}
