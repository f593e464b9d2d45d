/*
 * Logs a Firebase Analytics event when a comic is opened from a home layout, describing both the
 * source layout and the comic. The layout's id, sort order and type key come straight from the
 * HomeLayoutContent, while its title is chosen per subtype by resolveLayoutTitle. The comic's
 * position within the layout and an optional layout pattern are passed in by the caller.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.HomeLayoutType
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.tracker.TrackingEvent

data class CompleteHomeOpenComic(
    private val layout: HomeLayoutContent,
    private val comicId: String,
    private val comicTitle: String,
    private val comicSequence: Int,
    private val layoutPattern: String?
) : TrackingEvent, FirebaseTrackable {
    /**
     * resolveLayoutTitle has no else branch, so the compiler requires each HomeLayoutContent
     * subtype to be listed and a new subtype needs a branch there; titles nested in contents or
     * newcomerFeature are unwrapped.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // layoutPattern and the resolved title may be null, so those keys can carry null values in
        // the bundle.
        instance.logEvent(
            AnalyticsEvent.HOME_OPEN_COMIC.key,
            bundleOf(
                ParamKey.FROM_LAYOUT_ID.key to layout.layoutId,
                ParamKey.FROM_LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.FROM_LAYOUT_TYPE.key to HomeLayoutType.layoutKey(layout),
                ParamKey.FROM_LAYOUT_TITLE.key to resolveLayoutTitle(),
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.COMIC_SEQUENCE.key to comicSequence,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    // Title of the home layout the comic was opened from; null for layouts without a title
    private fun resolveLayoutTitle(): String? = when (layout) {
        is HomeLayoutContent.PeekableContent.TwoColumnContent -> layout.title
        is HomeLayoutContent.AsyncPersonalizedComic -> layout.title
        is HomeLayoutContent.MultipleRanking -> layout.contents.title
        is HomeLayoutContent.Trends -> layout.title
        is HomeLayoutContent.AdvertisedComicContent -> layout.contents.title
        is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> layout.newcomerFeature.title
        is HomeLayoutContent.Banner,
        is HomeLayoutContent.LargeBanners,
        is HomeLayoutContent.MagazineContent,
        is HomeLayoutContent.NavigationContent,
        is HomeLayoutContent.SmallBanners,
        is HomeLayoutContent.TopicContent,
        is HomeLayoutContent.RecommendTagContent,
        is HomeLayoutContent.AbjContent,
        is HomeLayoutContent.ImageBanners,
        is HomeLayoutContent.AnnouncementContent,
        is HomeLayoutContent.ReadTrialContent,
        -> null
    }
}
