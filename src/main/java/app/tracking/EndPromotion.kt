/*
 * Describes a promotion impression at the end of the viewer and logs it to Firebase as one event
 * when trackFirebase is called. The comic and episode fields are passed as given, and the
 * promotion adds its id and sort order.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class EndPromotion(
    private val comicId: String,
    private val comicTitle: String,
    private val episodeId: String,
    private val episodeTitle: String,
    private val promotion: ComicPromotion
) : ViewerImpression(), FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The promotion's sortOrder is sent under the promotion sequence key, so the sequence
        // reported is the promotion's own ordering value.
        instance.logEvent(
            AnalyticsEvent.VIEWER_IMPRESSION_END_PROMOTION.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.EPISODE_ID.key to episodeId,
                ParamKey.EPISODE_TITLE.key to episodeTitle,
                ParamKey.PROMOTION_ID.key to promotion.id,
                ParamKey.PROMOTION_SEQUENCE.key to promotion.sortOrder,
            )
        )
    }
}
