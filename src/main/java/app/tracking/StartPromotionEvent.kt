/*
 * Records that a promotion was shown in the comic viewer. It is a ViewerImpression subclass that
 * is also FirebaseTrackable. It logs one Firebase Analytics event with the comic and episode ids
 * and titles, plus the promotion's id and sort order.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class StartPromotionEvent(
    val comicId: String,
    val comicTitle: String,
    val episodeId: String,
    val episodeTitle: String,
    val promotion: ComicPromotion
) : ViewerImpression(), FirebaseTrackable {

    override fun toString(): String =
        "StartPromotion(comicId=$comicId, comicTitle=$comicTitle, episodeId=$episodeId, episodeTitle=$episodeTitle, promotion=$promotion)"

    /**
     * The promotion object is flattened: only its id and sortOrder are sent, the latter under the
     * promotion-sequence key. No other ComicPromotion field reaches Firebase.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.VIEWER_IMPRESSION_START_PROMOTION.key,
            bundleOf(
                // パラメーター
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.EPISODE_ID.key to episodeId,
                ParamKey.EPISODE_TITLE.key to episodeTitle,
                ParamKey.PROMOTION_ID.key to promotion.id,
                ParamKey.PROMOTION_SEQUENCE.key to promotion.sortOrder
            )
        )
    }
}
