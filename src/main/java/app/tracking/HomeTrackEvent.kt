/*
 * Models home-screen analytics events as a sealed hierarchy of data classes, each holding the
 * layout content that was tapped plus the item inside it. Subtypes implementing FirebaseTrackable
 * build a Bundle with bundleOf under an AnalyticsEvent key in trackFirebase. Subtypes implementing
 * ReproTrackable send a literal event name and a string-keyed map through Repro.track in
 * notifyPermission. Many subtypes implement both and report overlapping values to each service
 * under different key sets. Every value is read from the constructor arguments when the method
 * runs, so the instances keep no state of their own besides a few derived private fields.
 */
package app.tracking

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import io.repro.android.Repro

import java.util.Locale

import app.home.model.Banner
import app.home.model.ComicShrinkTrend
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.HomeLayoutType
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Being sealed, every subtype is declared here, so a Kotlin when over HomeTrackEvent can be
 * exhaustive. As data classes, two events built from equal arguments compare equal.
 */
sealed class HomeTrackEvent : TrackingEvent {

    /**
     * Carries both the advertised entry and the comic it wraps, so two distinct identifiers are
     * reported for one tap.
     */
    data class AdvertisedComic(
        val content: HomeLayoutContent.AdvertisedComicContent,
        val comic: ComicAdvertised,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * ADVERTISED_COMIC_ID takes comic.id, the advertised entry's own id, while COMIC_ID takes
         * comic.comic.id, the wrapped comic's id. When layoutPattern is null, bundleOf stores a
         * null value under LAYOUT_PATTERN rather than leaving the key out, and the same holds in
         * every bundle below.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_ADVERTISED_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.ADVERTISED_COMIC_ID.key to comic.id,
                ParamKey.COMIC_ID.key to comic.comic.id,
                ParamKey.COMIC_TITLE.key to comic.comic.title,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * The caller supplies sequence, the item's position, because neither HomeBanner nor the layout
     * content is asked for it here.
     */
    data class GeneralBanner(
        val content: HomeLayoutContent.Banner,
        val banner: HomeBanner,
        val sequence: Int,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * CONTENT_URL is read straight from banner.contentUrl, whereas the Banner-based events
         * below read link.url instead.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_BANNER.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.BANNER_ID.key to banner.id,
                ParamKey.CONTENT_URL.key to banner.contentUrl,
                ParamKey.SEQUENCE.key to sequence,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Reports only to Repro. The comic's id and title arrive as plain strings rather than as a
     * comic object.
     */
    data class HistoryComic(
        val content: HomeLayoutContent.AsyncPersonalizedComic,
        val comicId: String,
        val comicTitle: String
    ) : HomeTrackEvent(), ReproTrackable {
        /**
         * The map carries only the comic id and title. No layout or pattern value is sent for this
         * event.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_最近読んだ作品",
            mapOf(
                "comic_id" to comicId,
                "comic_title" to comicTitle
            )
        )
    }

    /**
     * Takes the base HomeLayoutContent type, so any layout variant can be passed, and it reads
     * only the fields the base type exposes.
     */
    data class HistoryMore(
        val layout: HomeLayoutContent,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Sends layout id, sort order and pattern with no item-level data, since the event
         * concerns the layout as a whole.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_HISTORY_MORE.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Built from an AnnouncementContent layout. Urgency comes from layout.contents while the other
     * announcement fields come from layout.contents.announcement.
     */
    data class HomeAnnouncement(
        val layout: HomeLayoutContent.AnnouncementContent,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Evaluated once, when the object is constructed. Because it is declared outside the
         * primary constructor, it takes no part in equals, hashCode or copy, but copy runs the
         * initializer again so it follows the new layout.
         */
        private val announcement: Announcement = layout.contents.announcement

        /**
         * Urgency is sent as its name lowercased with Locale.ROOT, so a name such as "NORMAL"
         * becomes "normal" whatever the device locale is. Without ROOT, some locales would map "I"
         * to a dotless "ı" and split one value into two.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】お知らせ_ホーム",
            mapOf(
                "announcement_id" to announcement.id,
                "announcement_title" to announcement.title,
                "announcement_category_type" to announcement.category.type,
                "announcement_category_name" to announcement.category.name,
                "announcement_urgency" to layout.contents.urgency.name.lowercase(Locale.ROOT),
                "layout_id" to layout.layoutId,
                "layout_sort_order" to layout.sortOrder
            )
        )

        /**
         * Carries the same announcement and layout values as the Repro map, plus LAYOUT_PATTERN,
         * which the Repro call does not send.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_ANNOUNCEMENT.key,
            bundleOf(
                ParamKey.ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name,
                ParamKey.ANNOUNCEMENT_URGENCY.key to layout.contents.urgency.name.lowercase(Locale.ROOT),
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Unlike HomeAnnouncement, the announcement arrives as a separate argument and the layout is
     * an AsyncPersonalizedComic. The caller therefore has to pass the contents that belong to the
     * tapped layout.
     */
    data class HomePersonalAnnouncement(
        val layout: HomeLayoutContent.AsyncPersonalizedComic,
        val announcementContents: AnnouncementContents,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Derived from announcementContents at construction and, like the field in
         * HomeAnnouncement, left out of equality.
         */
        private val announcement: Announcement = announcementContents.announcement

        /**
         * Keys carry a "p_" prefix, which keeps these values apart from the plain announcement
         * event's keys in Repro. The urgency is lowercased with Locale.ROOT in the same way.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】あなたへのお知らせ_ホーム",
            mapOf(
                "p_announcement_id" to announcement.id,
                "p_announcement_title" to announcement.title,
                "p_announcement_category_name" to announcement.category.name,
                "p_announcement_category_type" to announcement.category.type,
                "p_announcement_urgency" to announcementContents.urgency.name.lowercase(Locale.ROOT),
                "layout_id" to layout.layoutId,
                "layout_sort_order" to layout.sortOrder
            )
        )

        /**
         * Uses the P_ variants of the announcement keys, while layout id, sort order and pattern
         * share the keys used by the other events.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_P_ANNOUNCEMENT.key,
            bundleOf(
                ParamKey.P_ANNOUNCEMENT_ID.key to announcement.id,
                ParamKey.P_ANNOUNCEMENT_TITLE.key to announcement.title,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_TYPE.key to announcement.category.type,
                ParamKey.P_ANNOUNCEMENT_CATEGORY_NAME.key to announcement.category.name,
                ParamKey.P_ANNOUNCEMENT_URGENCY.key to announcementContents.urgency.name.lowercase(Locale.ROOT),
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Uses the Banner type held as bannerV2, whose URL sits under link.url rather than in a
     * contentUrl field.
     */
    data class ImageBanner(
        val content: HomeLayoutContent.ImageBanners,
        val bannerV2: Banner,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Shares its parameter set with LargeBanner and SmallBanner. Only the event key and the
         * type of content differ.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_IMAGE_BANNER.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.BANNER_ID.key to bannerV2.id,
                ParamKey.CONTENT_URL.key to bannerV2.link.url,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Same fields as ImageBanner, but for a LargeBanners layout.
     */
    data class LargeBanner(
        val content: HomeLayoutContent.LargeBanners,
        val bannerV2: Banner,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Reports under HOME_TAP_LARGE_BANNER. The parameters match the other Banner-based events.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_LARGE_BANNER.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.BANNER_ID.key to bannerV2.id,
                ParamKey.CONTENT_URL.key to bannerV2.link.url,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Both peek counts come from the caller. With currentPeekCount 4 and nextPeekCount 8, for
     * example, both numbers are logged as passed, and no difference is computed here.
     */
    data class More(
        val layout: HomeLayoutContent.PeekableContent,
        val currentPeekCount: Int,
        val nextPeekCount: Int,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Sends the layout title and a type key from HomeLayoutType.layoutKey for this layout
         * instead of a sort order. It is the only event in this hierarchy that sends LAYOUT_TYPE.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_MORE.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_TITLE.key to layout.title,
                ParamKey.LAYOUT_TYPE.key to HomeLayoutType.layoutKey(layout),
                ParamKey.CURRENT_PEEK_COUNT.key to currentPeekCount,
                ParamKey.NEXT_PEEK_COUNT.key to nextPeekCount,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * rank wraps the comic and its position. ranking supplies the title of the ranking list it
     * belongs to, which a multiple-ranking layout needs to tell its lists apart.
     */
    data class MultipleRankingComic(
        val content: HomeLayoutContent.MultipleRanking,
        val ranking: ComicRanking,
        val rank: RankingRank,
        val layoutPattern: String?
    ) : HomeTrackEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * Sends the ranking title and the comic only. The rank number goes to Firebase alone.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_ホーム_複数ランキング",
            mapOf(
                "ranking_title" to ranking.title,
                "comic_id" to rank.comic.id,
                "comic_title" to rank.comic.title
            )
        )

        /**
         * RANKING_RANK takes rank.rank, while the comic id and title are read through rank.comic.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_MULTIPLE_RANKING_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.RANKING_TITLE.key to ranking.title,
                ParamKey.RANKING_RANK.key to rank.rank,
                ParamKey.COMIC_ID.key to rank.comic.id,
                ParamKey.COMIC_TITLE.key to rank.comic.title,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * navigationType is a nested type of NavigationContent and is passed in rather than read from
     * content.
     */
    data class Navigation(
        val content: HomeLayoutContent.NavigationContent,
        val navigationType: HomeLayoutContent.NavigationContent.NavigationType,
        val layoutPattern: String?
    ) : HomeTrackEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * The type's name is lowercased with Locale.ROOT, so a name such as "SEARCH" is sent as
         * "search" on every locale.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】ナビゲーション",
            mapOf(
                "navigation_type" to navigationType.name.lowercase(Locale.ROOT)
            )
        )

        /**
         * The same lowercased name appears under NAVIGATION_TYPE, alongside the layout fields.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_NAVIGATION.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.NAVIGATION_TYPE.key to navigationType.name.lowercase(Locale.ROOT),
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * comicSequence is the caller-supplied position of the comic within the feature. The feature
     * itself is read from the layout.
     */
    data class NewcomerFeatureComic(
        val layout: HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent,
        val comic: MinimumComic,
        val comicSequence: Int,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Read once from layout at construction and kept out of equals and hashCode, as with the
         * announcement fields.
         */
        private val newcomerFeature: NewcomerFeature = layout.newcomerFeature

        /**
         * layout_sort_order is converted with toFloat before it goes to Repro, so a sort order of
         * 3 is sent as 3.0. The Firebase bundle below receives sortOrder unconverted.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_ホーム_初回起動ユーザー用特集",
            mapOf(
                "layout_id" to layout.layoutId,
                "layout_sort_order" to layout.sortOrder.toFloat(),
                "newcomer_feature_id" to newcomerFeature.newcomerFeatureId,
                "newcomer_feature_title" to newcomerFeature.title,
                "comic_id" to comic.id,
                "comic_title" to comic.title,
                "comic_sequence" to comicSequence
            )
        )

        /**
         * SCROLL_TYPE is the lowercased name of layout.content.scrollType, with Locale.ROOT so the
         * value does not depend on the device language.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_NEWCOMER_FEATURE_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.NEWCOMER_FEATURE_ID.key to newcomerFeature.newcomerFeatureId,
                ParamKey.NEWCOMER_FEATURE_TITLE.key to newcomerFeature.title,
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.COMIC_SEQUENCE.key to comicSequence,
                ParamKey.SCROLL_TYPE.key to layout.content.scrollType.name.lowercase(Locale.ROOT),
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * All values come from content.contents, which holds both the comic and the episode.
     * ReadTrialLastComic reads the same values.
     */
    data class ReadTrialHeaderComic(
        val content: HomeLayoutContent.ReadTrialContent,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Repro receives only the comic id and title. The episode is left out of this map.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】試し読み_作品詳細",
            mapOf(
                "comic_id" to content.contents.comic.id,
                "comic_title" to content.contents.comic.title
            )
        )

        /**
         * Adds EPISODE_ID and EPISODE_TITLE to the comic fields. ReadTrialLastComic sends the same
         * set under a different event key.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_READ_TRIAL_HEADER_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.COMIC_ID.key to content.contents.comic.id,
                ParamKey.COMIC_TITLE.key to content.contents.comic.title,
                ParamKey.EPISODE_ID.key to content.contents.episode.id,
                ParamKey.EPISODE_TITLE.key to content.contents.episode.title,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Shares every field read with ReadTrialHeaderComic. The two events are told apart only by
     * their Repro event name and AnalyticsEvent key.
     */
    data class ReadTrialLastComic(
        val content: HomeLayoutContent.ReadTrialContent,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Same comic id and title map as the header event, under its own event name.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】試し読み_続きはこちら",
            mapOf(
                "comic_id" to content.contents.comic.id,
                "comic_title" to content.contents.comic.title
            )
        )

        /**
         * Logged under HOME_TAP_READ_TRIAL_LAST_COMIC, with the same parameters as the header
         * event.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_READ_TRIAL_LAST_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.COMIC_ID.key to content.contents.comic.id,
                ParamKey.COMIC_TITLE.key to content.contents.comic.title,
                ParamKey.EPISODE_ID.key to content.contents.episode.id,
                ParamKey.EPISODE_TITLE.key to content.contents.episode.title,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Comic id and title are passed as strings, while recommend supplies the section title and the
     * recommendation type.
     */
    data class RecommendComic(
        val content: HomeLayoutContent.AsyncPersonalizedComic,
        val recommend: HomeComicsRecommend,
        val comicId: String,
        val comicTitle: String,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Only the comic id and title reach Repro. The recommendation type and layout fields are
         * sent to Firebase alone.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_レコメンド",
            mapOf(
                "comic_id" to comicId,
                "comic_title" to comicTitle
            )
        )

        /**
         * LAYOUT_TITLE here comes from recommend.title rather than from the layout content, and
         * RECOMMEND_TYPE is passed through unchanged.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_RECOMMEND_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.LAYOUT_TITLE.key to recommend.title,
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.RECOMMEND_TYPE.key to recommend.recommendType,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Identifies a magazine within a MagazineContent layout, with the magazine's id, name and
     * position supplied by the caller.
     */
    data class SimulComicsList(
        val layout: HomeLayoutContent.MagazineContent,
        val magazineId: String,
        val magazineName: String,
        val sequence: Int,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * LAYOUT_TITLE is read from layout.contents.title. The remaining magazine values are the
         * constructor arguments as passed.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_SIMUL_COMICS_LIST.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to layout.layoutId,
                ParamKey.LAYOUT_TITLE.key to layout.contents.title,
                ParamKey.LAYOUT_SORT_ORDER.key to layout.sortOrder,
                ParamKey.MAGAZINE_ID.key to magazineId,
                ParamKey.MAGAZINE_NAME.key to magazineName,
                ParamKey.SEQUENCE.key to sequence,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Same fields as SimulComicsList, plus the id and title of the comic involved.
     */
    data class SimulMagazine(
        val layout: HomeLayoutContent.MagazineContent,
        val comicId: String,
        val comicTitle: String,
        val magazineId: String,
        val magazineName: String,
        val sequence: Int,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Parameter set of SimulComicsList with COMIC_ID and COMIC_TITLE added, under the
         * HOME_TAP_SIMUL_MAGAZINE key.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_SIMUL_MAGAZINE.key,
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

    /**
     * Banner-based event for a SmallBanners layout, with the same fields as ImageBanner and
     * LargeBanner.
     */
    data class SmallBanner(
        val content: HomeLayoutContent.SmallBanners,
        val bannerV2: Banner,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable {
        /**
         * Logged under HOME_TAP_SMALL_BANNER with the shared banner parameters.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_SMALL_BANNER.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.BANNER_ID.key to bannerV2.id,
                ParamKey.CONTENT_URL.key to bannerV2.link.url,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Reports only to Repro. The tag's id and name come from comicTag.
     */
    data class Tag(
        val content: HomeLayoutContent.RecommendTagContent,
        val comicTag: ComicTag
    ) : HomeTrackEvent(), ReproTrackable {
        /**
         * Sends just the tag id and name, with no layout identifiers.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】タグ_ホーム",
            mapOf(
                "tag_id" to comicTag.id,
                "tag_name" to comicTag.name
            )
        )
    }

    /**
     * The topic's id, title and link are all read from content.contents.
     */
    data class Topic(
        val content: HomeLayoutContent.TopicContent,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Repro receives the topic id and title. The link URL goes to Firebase alone.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】トピック",
            mapOf(
                "topic_id" to content.contents.id,
                "topic_title" to content.contents.title
            )
        )

        /**
         * CONTENT_URL comes from contents.link.url, the same path the Banner-based events use.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_TOPIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.TOPIC_ID.key to content.contents.id,
                ParamKey.TOPIC_TITLE.key to content.contents.title,
                ParamKey.CONTENT_URL.key to content.contents.link.url,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * comicShrinkTrend pairs a comic with its rank, and the layout title comes from the Trends
     * content.
     */
    data class TrendComic(
        val content: HomeLayoutContent.Trends,
        val comicShrinkTrend: ComicShrinkTrend,
        val layoutPattern: String?
    ) : HomeTrackEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Sends only the comic's id and title. The rank is left out of the Repro map.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_トレンド",
            mapOf(
                "comic_id" to comicShrinkTrend.comic.id,
                "comic_title" to comicShrinkTrend.comic.title
            )
        )

        /**
         * COMIC_RANK is taken from comicShrinkTrend.rank, and LAYOUT_TITLE from content.title.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) = instance.logEvent(
            AnalyticsEvent.HOME_TAP_TRENDS_COMIC.key,
            bundleOf(
                ParamKey.LAYOUT_ID.key to content.layoutId,
                ParamKey.LAYOUT_SORT_ORDER.key to content.sortOrder,
                ParamKey.LAYOUT_TITLE.key to content.title,
                ParamKey.COMIC_ID.key to comicShrinkTrend.comic.id,
                ParamKey.COMIC_TITLE.key to comicShrinkTrend.comic.title,
                ParamKey.COMIC_RANK.key to comicShrinkTrend.rank,
                ParamKey.LAYOUT_PATTERN.key to layoutPattern
            )
        )
    }

    /**
     * Reports only to Repro. It takes the layout title from content.contents, so the comic can be
     * tied to its section.
     */
    data class TwoColumnComic(
        val content: HomeLayoutContent.PeekableContent.TwoColumnContent,
        val comic: MinimumComic
    ) : HomeTrackEvent(), ReproTrackable {
        /**
         * Unlike the other Repro-only events, this map includes the layout id and title next to
         * the comic.
         */
        override fun notifyPermission() = Repro.track(
            "【タップ】作品_特集レイアウト",
            mapOf(
                "layout_id" to content.layoutId,
                "layout_title" to content.contents.title,
                "comic_id" to comic.id,
                "comic_title" to comic.title
            )
        )
    }
}
