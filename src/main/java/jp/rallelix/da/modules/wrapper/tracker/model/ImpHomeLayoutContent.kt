/*
 * Turns impressions of home-screen layout items into Firebase Analytics events. Each nested data
 * class holds the layout plus whichever banner, comic, ranking or page was seen. Its trackFirebase
 * packs those values into a Bundle with bundleOf and passes it to FirebaseAnalytics.logEvent under
 * one AnalyticsEvent key, with parameter names taken from ParamKey. Every event carries the layout
 * id, its sort order and the caller-supplied layoutPattern. Per-comic impressions go through
 * ComicLayoutImpression.trackComic, which logs a shared comic event, and some subclasses log a
 * second, layout-specific event in the same call. Nothing is stored between calls, and every value
 * is read from the held objects when trackFirebase runs.
 */
package jp.rallelix.da.modules.wrapper.tracker.model

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.home.model.Banner
import app.home.model.ComicShrinkTrend
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.HomeLayoutType
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.tracker.TrackingEvent

/**
 * Impression events for [HomeLayoutContent]
 */
sealed class ImpHomeLayoutContent : TrackingEvent {

    /**
     * Impression of one banner inside a Banner layout. Unlike the other banner classes, it takes a
     * HomeBanner and sends index as SEQUENCE, so the banner's position within the layout is
     * logged. LargeBanner, ImageBanner and SmallBanner send no position.
     */
    data class GeneralBanner(
        private val layout: HomeLayoutContent.Banner,
        private val banner: HomeBanner,
        private val index: Int,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_BANNER.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.BANNER_ID.key to banner.id,
                    ParamKey.CONTENT_URL.key to banner.link.url,
                    ParamKey.SEQUENCE.key to index,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * LargeBanner, ImageBanner and SmallBanner send the same five parameters from an
     * app.home.model Banner. They differ only in the layout subtype they accept and the event key
     * they log under, and that key is the only thing in the bundle that tells the banner sizes
     * apart.
     */
    data class LargeBanner(
        private val layout: HomeLayoutContent.LargeBanners,
        private val banner: Banner,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_LARGE_BANNER.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.BANNER_ID.key to banner.id,
                    ParamKey.CONTENT_URL.key to banner.link.url,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Same parameters as LargeBanner; only the ImageBanners layout type and the
     * HOME_IMPRESSION_IMAGE_BANNER key differ.
     */
    data class ImageBanner(
        private val layout: HomeLayoutContent.ImageBanners,
        private val banner: Banner,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_IMAGE_BANNER.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.BANNER_ID.key to banner.id,
                    ParamKey.CONTENT_URL.key to banner.link.url,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Same parameters as LargeBanner; only the SmallBanners layout type and the
     * HOME_IMPRESSION_SMALL_BANNER key differ.
     */
    data class SmallBanner(
        private val layout: HomeLayoutContent.SmallBanners,
        private val banner: Banner,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_SMALL_BANNER.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.BANNER_ID.key to banner.id,
                    ParamKey.CONTENT_URL.key to banner.link.url,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * The layout title comes from contents. The comic and magazine fields are passed in
     * separately rather than read from the layout.
     */
    data class SimulMagazine(
        private val layout: HomeLayoutContent.MagazineContent,
        private val comicId: String,
        private val comicTitle: String,
        private val magazineId: String,
        private val magazineName: String,
        private val sequence: Int,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        /**
         * Sends the layout-level fields (id, title, sort order) together with the per-item comic
         * and magazine fields, and sequence is sent as SEQUENCE. Nothing here checks the passed
         * comic or magazine values against the layout, so the caller must supply matching ones.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_SIMUL_MAGAZINE.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_TITLE.key to layout.contents.title,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.MAGAZINE_ID.key to magazineId,
                    ParamKey.MAGAZINE_NAME.key to magazineName,
                    ParamKey.SEQUENCE.key to sequence,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Every topic field is read from contents, so one topic layout yields one topic impression.
     */
    data class Topic(
        private val layout: HomeLayoutContent.TopicContent,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        /**
         * Only the layout and the pattern are held. Two Topic events built from the same layout
         * and pattern are therefore equal as data classes and log identical bundles.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_TOPIC.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.TOPIC_ID.key to layout.contents.id,
                    ParamKey.TOPIC_TITLE.key to layout.contents.title,
                    ParamKey.CONTENT_URL.key to layout.contents.link.url,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Impression of the trends layout as a whole: only its title, id, sort order and pattern are
     * sent. Each comic inside the layout has its own class, ComicLayoutImpression.Trends, which
     * takes the same Trends layout.
     */
    data class TrendHeader(
        private val layoutTrends: HomeLayoutContent.Trends,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_TRENDS.key,
                bundleOf(
                    ParamKey.LAYOUT_TITLE.key to layoutTrends.title,
                    ParamKey.LAYOUT_ID.key to layoutTrends.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layoutTrends.sortOrder,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Sends two different ids. ADVERTISED_COMIC_ID is the id of the ComicAdvertised wrapper, while
     * COMIC_ID and COMIC_TITLE come from the comic nested inside it.
     */
    data class AdvertisedComic(
        private val layout: HomeLayoutContent.AdvertisedComicContent,
        private val comic: ComicAdvertised,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_ADVERTISED_COMIC.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.ADVERTISED_COMIC_ID.key to comic.id,
                    ParamKey.COMIC_ID.key to comic.comic.id,
                    ParamKey.COMIC_TITLE.key to comic.comic.title,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Layout-level impression for a newcomer feature, with the feature id and scroll type read
     * from layout.content. SCROLL_TYPE is the name of scrollType in lower case, so a name ABC_DEF
     * is sent as abc_def. Kotlin's lowercase() does not depend on the device locale, so the value
     * is the same in every language setting.
     */
    data class NewcomerFeatureTitle(
        private val layout: HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_NEWCOMER_FEATURE.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.NEWCOMER_FEATURE_ID.key to layout.content.newcomerFeatureId,
                    ParamKey.SCROLL_TYPE.key to layout.content.scrollType.name.lowercase(),
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Header impression for the read-trial layout. The comic and episode come from contents, and
     * page impressions are ReadTrialPage.
     */
    data class ReadTrialHeader(
        private val layout: HomeLayoutContent.ReadTrialContent,
        private val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {
        /**
         * Sends the comic and episode ids and titles but no PAGE parameter. That is what separates
         * this header event from the per-page events.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_READ_TRIAL.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.COMIC_ID.key to layout.contents.comic.id,
                    ParamKey.COMIC_TITLE.key to layout.contents.comic.title,
                    ParamKey.EPISODE_ID.key to layout.contents.episode.id,
                    ParamKey.EPISODE_TITLE.key to layout.contents.episode.title,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Its properties are public vals, unlike the private fields of the other classes here. As a
     * data class, two pages are equal when layout, position and layoutPattern all match.
     */
    data class ReadTrialPage(
        val layout: HomeLayoutContent.ReadTrialContent,
        val position: Int,
        val layoutPattern: String?
    ) : ImpHomeLayoutContent(), FirebaseTrackable {

        /**
         * True when this page is at or past the highest page position in the layout. With page
         * positions 0 to 4, position 4 gives 5 > 4 and counts as last, while position 3 gives 4 >
         * 4 and does not. It is recomputed on every access, and maxOf throws
         * NoSuchElementException if contents.pages is empty.
         */
        private val isLast
            get() = position + 1 > layout.contents.pages.maxOf { it.position }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            // The last page is logged under HOME_IMPRESSION_READ_TRIAL_LAST without a PAGE
            // parameter, so reaching the end is its own event rather than a page number. Every
            // earlier page goes to HOME_IMPRESSION_READ_TRIAL_PAGE with PAGE set to position.
            // Reading isLast here is the point where an empty page list throws, before anything is
            // logged.
            if (isLast) {
                instance.logEvent(
                    AnalyticsEvent.HOME_IMPRESSION_READ_TRIAL_LAST.key,
                    bundleOf(
                        ParamKey.LAYOUT_ID.key to layout.layoutId,
                        ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                        ParamKey.COMIC_ID.key to layout.contents.comic.id,
                        ParamKey.COMIC_TITLE.key to layout.contents.comic.title,
                        ParamKey.EPISODE_ID.key to layout.contents.episode.id,
                        ParamKey.EPISODE_TITLE.key to layout.contents.episode.title,
                        ParamKey.LAYOUT_PATTERN.key to layoutPattern
                    )
                )
            } else {
                instance.logEvent(
                    AnalyticsEvent.HOME_IMPRESSION_READ_TRIAL_PAGE.key,
                    bundleOf(
                        ParamKey.LAYOUT_ID.key to layout.layoutId,
                        ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                        ParamKey.COMIC_ID.key to layout.contents.comic.id,
                        ParamKey.COMIC_TITLE.key to layout.contents.comic.title,
                        ParamKey.EPISODE_ID.key to layout.contents.episode.id,
                        ParamKey.EPISODE_TITLE.key to layout.contents.episode.title,
                        ParamKey.PAGE.key to position,
                        ParamKey.LAYOUT_PATTERN.key to layoutPattern
                    )
                )
            }
        }
    }

    /**
     * Header impression for a multiple-ranking layout. This class and the next two implement
     * FirebaseTrackable but do not extend ImpHomeLayoutContent, so they are not among its sealed
     * subtypes and a when over ImpHomeLayoutContent does not list them. The name is also shared
     * with ComicLayoutImpression.MultipleRanking, so references from inside that class need
     * qualifying.
     */
    data class MultipleRanking(
        private val layout: HomeLayoutContent.MultipleRanking,
        private val layoutPattern: String?
    ) : FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_MULTIPLE_RANKING.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Impression of one ranking inside the multiple-ranking layout. The ranking is identified only
     * by ranking.title, so two rankings with the same title in one layout log identical bundles.
     */
    data class MultipleRankingComics(
        private val layout: HomeLayoutContent.MultipleRanking,
        private val ranking: ComicRanking,
        private val layoutPattern: String?
    ) : FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_MULTIPLE_RANKING_COMICS.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.RANKING_TITLE.key to ranking.title,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Impression of a single ranked comic: it adds rank.rank and the comic from rank to the
     * ranking title. The shared HOME_IMPRESSION_COMIC event for the same comic comes from a
     * separate object, ComicLayoutImpression.MultipleRanking, which the caller has to create on
     * its own.
     */
    data class MultipleRankingComic(
        private val layout: HomeLayoutContent.MultipleRanking,
        private val ranking: ComicRanking,
        private val rank: RankingRank,
        private val layoutPattern: String?
    ) : FirebaseTrackable {

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_MULTIPLE_RANKING_COMIC.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.RANKING_TITLE.key to ranking.title,
                    ParamKey.RANKING_RANK.key to rank.rank,
                    ParamKey.COMIC_ID.key to rank.comic.id,
                    ParamKey.COMIC_TITLE.key to rank.comic.title,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }
    }

    /**
     * Groups impressions of single comics within a layout. The class is sealed and does not itself
     * implement FirebaseTrackable. Each subclass adds that interface and builds its event through
     * trackComic, choosing the HomeLayoutType and the source of the layout title.
     */
    sealed class ComicLayoutImpression : ImpHomeLayoutContent() {

        /**
         * Logs one HOME_IMPRESSION_COMIC event. The layout parameter has the general
         * HomeLayoutContent type, so only layoutId and sortOrder are read from it and the title is
         * passed in. Recommend, History, TwoColumn and Trends pass layout.title, MultipleRanking
         * passes layout.contents.title, and NewcomerFeature passes newcomerFeature.title.
         * LAYOUT_TYPE carries layoutType.key, which is what tells the shared events from different
         * layout kinds apart.
         */
        protected fun trackComic(
            instance: FirebaseAnalytics,
            layout: HomeLayoutContent,
            layoutType: HomeLayoutType,
            layoutTitle: String,
            comic: MinimumComic,
            comicSequence: Int,
            layoutPattern: String?
        ) {
            instance.logEvent(
                AnalyticsEvent.HOME_IMPRESSION_COMIC.key,
                bundleOf(
                    ParamKey.LAYOUT_ID.key to layout.layoutId,
                    ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                    ParamKey.LAYOUT_TYPE.key to layoutType.key,
                    ParamKey.LAYOUT_TITLE.key to layoutTitle,
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.LAYOUT_PATTERN.key to layoutPattern
                )
            )
        }

        /**
         * Logs two events for one recommended comic. Recommend and History take the same
         * AsyncPersonalizedComic layout and differ in the HomeLayoutType sent with the shared
         * comic event.
         */
        data class Recommend(
            private val layout: HomeLayoutContent.AsyncPersonalizedComic,
            private val recommend: HomeComicsRecommend,
            private val comic: MinimumComic,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                trackComic(
                    instance, layout, HomeLayoutType.ASYNC_RECOMMEND_COMICS, layout.title,
                    comic, comicSequence, layoutPattern
                )
                // This second event uses recommend.title rather than layout.title as LAYOUT_TITLE,
                // adds RECOMMEND_TYPE and leaves out the sequence. The two events for one
                // impression can therefore carry different titles.
                instance.logEvent(
                    AnalyticsEvent.HOME_IMPRESSION_RECOMMEND_COMIC.key,
                    bundleOf(
                        ParamKey.LAYOUT_TITLE.key to recommend.title,
                        ParamKey.LAYOUT_ID.key to layout.layoutId,
                        ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                        ParamKey.COMIC_ID.key to comic.id,
                        ParamKey.COMIC_TITLE.key to comic.title,
                        ParamKey.RECOMMEND_TYPE.key to recommend.recommendType,
                        ParamKey.LAYOUT_PATTERN.key to layoutPattern
                    )
                )
            }
        }

        /**
         * Only the shared comic event is logged, tagged ASYNC_HISTORY and titled with
         * layout.title.
         */
        data class History(
            private val layout: HomeLayoutContent.AsyncPersonalizedComic,
            private val comic: MinimumComic,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                trackComic(
                    instance, layout, HomeLayoutType.ASYNC_HISTORY, layout.title,
                    comic, comicSequence, layoutPattern
                )
            }
        }

        /**
         * The comic comes from rank.comic and the layout title from layout.contents.title.
         * comicSequence is passed separately from rank.rank, so the logged sequence is whatever
         * the caller counts and need not equal the rank shown.
         */
        data class MultipleRanking(
            private val layout: HomeLayoutContent.MultipleRanking,
            private val rank: RankingRank,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                trackComic(
                    instance, layout, HomeLayoutType.MULTIPLE_RANKING, layout.contents.title,
                    rank.comic, comicSequence, layoutPattern
                )
            }
        }

        /**
         * Comic impression in a two-column layout, sent only as the shared comic event with
         * layout.title as the title.
         */
        data class TwoColumn(
            private val layout: HomeLayoutContent.PeekableContent.TwoColumnContent,
            private val comic: MinimumComic,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                trackComic(
                    instance, layout, HomeLayoutType.TWO_COLUMN, layout.title,
                    comic, comicSequence, layoutPattern
                )
            }
        }

        /**
         * Logs the shared comic event and then HOME_IMPRESSION_NEWCOMER_FEATURE_COMIC. The feature
         * id and title come from layout.newcomerFeature, while the scroll type comes from
         * layout.content, the same source NewcomerFeatureTitle uses.
         */
        data class NewcomerFeature(
            private val layout: HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent,
            private val comic: MinimumComic,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                val newcomerFeature = layout.newcomerFeature

                trackComic(
                    instance, layout, HomeLayoutType.NEWCOMER_FEATURE, layout.newcomerFeature.title,
                    comic, comicSequence, layoutPattern
                )

                // Repeats the comic id, title and sequence from the shared event and adds the
                // feature id, feature title and lowercased scroll type. This event therefore holds
                // the comic and the feature in one bundle.
                instance.logEvent(
                    AnalyticsEvent.HOME_IMPRESSION_NEWCOMER_FEATURE_COMIC.key,
                    bundleOf(
                        ParamKey.LAYOUT_ID.key to layout.layoutId,
                        ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                        ParamKey.NEWCOMER_FEATURE_ID.key to newcomerFeature.newcomerFeatureId,
                        ParamKey.NEWCOMER_FEATURE_TITLE.key to newcomerFeature.title,
                        ParamKey.COMIC_ID.key to comic.id,
                        ParamKey.COMIC_TITLE.key to comic.title,
                        ParamKey.COMIC_SEQUENCE.key to comicSequence,
                        ParamKey.SCROLL_TYPE.key to layout.content.scrollType.name.lowercase(),
                        ParamKey.LAYOUT_PATTERN.key to layoutPattern
                    )
                )
            }
        }

        /**
         * Per-comic impression inside the trends layout whose header is TrendHeader. The comic is
         * taken from comicShrinkTrend, and layout.title is the title sent with the shared comic
         * event.
         */
        data class Trends(
            private val layout: HomeLayoutContent.Trends,
            private val comicShrinkTrend: ComicShrinkTrend,
            private val comicSequence: Int,
            private val layoutPattern: String?
        ) : ComicLayoutImpression(), FirebaseTrackable {

            override fun trackFirebase(instance: FirebaseAnalytics) {
                comicShrinkTrend.rank
                trackComic(
                    instance, layout, HomeLayoutType.TRENDS, layout.title,
                    comicShrinkTrend.comic, comicSequence, layoutPattern
                )
            }
        }
    }
}
