/*
 * Converts each kind of remote home-screen layout record into a typed, immutable model used for
 * the home screen. Every variant carries layoutId, sortOrder and backgroundColor copied unchanged
 * from its remote record, plus a payload built by passing the remote contents to the payload
 * type's own constructor. Each variant has a secondary constructor that takes its remote type, so
 * conversion happens at construction time. AsyncNewcomerFeatureContent is the one variant that
 * needs two remote records. Because the hierarchy is sealed, a `when` over HomeLayoutContent can
 * be exhaustive, and adding a variant makes each such `when` fail to compile until it handles the
 * new case.
 */
package jp.rallelix.da.modules.model.palcy.homes

import app.home.model.ComicShrinkTrend
import app.home.model.HomeNavigation
import app.home.model.HomeTopic
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.ComicTagRecommended
import jp.rallelix.da.modules.model.palcy.comic.AdvertisedComicContents
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutABJ
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutAdvertisedComicV2
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutAnnouncement
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutAsyncNewcomerFeature
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutBanner
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutImageBanners
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutLargeBanners
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutMagazine
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutMultipleRankingV2
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutNavigation
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutPersonalizedComic
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutReadTrialV2
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutRecommendTag
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutSmallBanners
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutTopic
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutTrendV2
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayoutTwoColumnV2
import jp.rallelix.da.modules.wrapper.ads.RemoteNewcomerFeature

/**
 * Base of every layout variant; the three abstract properties are the fields all variants share,
 * so code can read them without knowing the concrete type.
 */
sealed class HomeLayoutContent {
    /**
     * Copied verbatim from the remote record; nothing here checks that it is unique across
     * layouts.
     */
    abstract val layoutId: String
    abstract val sortOrder: Float
    /**
     * Nullable and passed through without parsing or validation, so null or malformed color
     * strings reach consumers unchanged.
     */
    abstract val backgroundColor: String?

    data class Banner(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: List<HomeBanner>,
    ) : HomeLayoutContent() {
        // Maps each remote banner one-to-one into HomeBanner, keeping list order; an empty remote
        // list gives an empty contents list rather than null.
        constructor(remote: RemoteHomeLayoutBanner) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = remote.contents.map { HomeBanner(it) },
        )
    }

    /**
     * The fully qualified app.home.model.Banner is needed because, inside this sealed class, the
     * simple name Banner resolves to the nested HomeLayoutContent.Banner variant.
     */
    data class SmallBanners(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: List<app.home.model.Banner>,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutSmallBanners) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = remote.contents.map { app.home.model.Banner(it) },
        )
    }

    /**
     * Same shape as SmallBanners; only the accepted remote type differs, so consumers can tell the
     * two apart only by the variant's class.
     */
    data class LargeBanners(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: List<app.home.model.Banner>,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutLargeBanners) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = remote.contents.map { app.home.model.Banner(it) },
        )
    }

    /**
     * Also the same shape as SmallBanners, built from RemoteHomeLayoutImageBanners; the variant
     * class is the only marker of which layout it came from.
     */
    data class ImageBanners(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: List<app.home.model.Banner>,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutImageBanners) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = remote.contents.map { app.home.model.Banner(it) },
        )
    }

    /**
     * hasRankings is declared in the body, so it is recomputed on each access and is not part of
     * the generated equals, hashCode or toString.
     */
    data class MultipleRanking(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: ComicMultipleRanking,
    ) : HomeLayoutContent() {
        /**
         * The whole remote contents object is handed to ComicMultipleRanking; hasRankings then
         * reads the converted rankings, not the remote ones.
         */
        constructor(remote: RemoteHomeLayoutMultipleRankingV2) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = ComicMultipleRanking(remote.contents),
        )

        // True when at least one ranking actually has ranked entries
        val hasRankings: Boolean
            get() = contents.rankings.isNotEmpty() && contents.rankings.any { it.hasRanks }
    }

    data class NavigationContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: HomeNavigation,
    ) : HomeLayoutContent() {
        /**
         * Delegates all payload conversion to HomeNavigation; only the shared fields are read
         * directly from the remote record.
         */
        constructor(remote: RemoteHomeLayoutNavigation) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = HomeNavigation(remote.contents),
        )

        /**
         * Replaces the generated toString and prints the label "Navigation", so any property added
         * to this class must also be added here by hand to appear in logs.
         */
        override fun toString(): String =
            "Navigation(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"

        enum class NavigationType {
            MISSION,
            HOROSCOPE,
            GIFTBOX,
            STAMPRALLY
        }
    }

    data class Trends(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val comics: List<ComicShrinkTrend>,
        val title: String,
        val updateMessage: String,
    ) : HomeLayoutContent() {
        /**
         * Flattens the remote contents: title and updateMessage become top-level fields, and each
         * trend comic is wrapped in ComicShrinkTrend in order.
         */
        constructor(remote: RemoteHomeLayoutTrendV2) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            comics = remote.contents.trendComics.map { ComicShrinkTrend(it) },
            title = remote.contents.title,
            updateMessage = remote.contents.message
        )

        companion object {
            // A const val is inlined into every use site at compile time, so callers in other
            // modules keep the old value until they are recompiled.
            const val RANK_FIRST = 1
        }
    }

    /**
     * Sealed subgroup that adds title and peekCount, so callers can handle both of its variants in
     * one branch and read these two fields without a cast.
     */
    sealed class PeekableContent : HomeLayoutContent() {
        abstract val title: String
        abstract val peekCount: Int

        data class TwoColumnContent(
            override val layoutId: String,
            override val sortOrder: Float,
            override val backgroundColor: String?,
            override val peekCount: Int,
            override val title: String,
            val contents: HomeTwoColumn,
        ) : PeekableContent() {
            /**
             * The title is read from remote.contents while the same contents are also passed to
             * HomeTwoColumn, so the title is held both here and inside contents.
             */
            constructor(remote: RemoteHomeLayoutTwoColumnV2) : this(
                layoutId = remote.layoutId,
                sortOrder = remote.sortOrder,
                backgroundColor = remote.backgroundColor,
                peekCount = remote.peekCount,
                title = remote.contents.title,
                contents = HomeTwoColumn(remote.contents),
            )

            /**
             * Custom label "TwoColumn"; new properties must be added here by hand, as with the
             * other overridden toString methods.
             */
            override fun toString(): String =
                "TwoColumn(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, " +
                    "peekCount=$peekCount, title=$title, contents=$contents)"
        }

        /**
         * Built from two remote records. The layout record supplies the shared fields, peekCount
         * and content, and the separate RemoteNewcomerFeature supplies title and newcomerFeature,
         * so both must be fetched before this object can exist.
         */
        data class AsyncNewcomerFeatureContent(
            override val layoutId: String,
            override val sortOrder: Float,
            override val backgroundColor: String?,
            override val peekCount: Int,

            override val title: String,
            val content: AsyncNewcomerFeatureContents,
            val newcomerFeature: NewcomerFeature,
        ) : PeekableContent() {
            /**
             * Unlike TwoColumnContent, the title comes from remoteNewcomerFeature rather than from
             * the layout record's contents.
             */
            constructor(
                remote: RemoteHomeLayoutAsyncNewcomerFeature,
                remoteNewcomerFeature: RemoteNewcomerFeature
            ) : this(
                layoutId = remote.layoutId,
                sortOrder = remote.sortOrder,
                backgroundColor = remote.backgroundColor,
                peekCount = remote.peekCount,
                title = remoteNewcomerFeature.title,
                content = AsyncNewcomerFeatureContents(remote.contents),
                newcomerFeature = NewcomerFeature(remoteNewcomerFeature),
            )

            override fun toString(): String =
                "AsyncNewcomerFeature(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, " +
                    "peekCount=$peekCount, title=$title, content=$content, newcomerFeature=$newcomerFeature)"
        }
    }

    data class ReadTrialContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: EpisodeReadTrial,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutReadTrialV2) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = EpisodeReadTrial(remote.contents),
        )

        /**
         * Label "ReadTrial" drops the "Content" suffix of the class name.
         */
        override fun toString(): String =
            "ReadTrial(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }

    data class TopicContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: HomeTopic,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutTopic) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = HomeTopic(remote.contents),
        )

        /**
         * Label "Topic" drops the "Content" suffix of the class name.
         */
        override fun toString(): String =
            "Topic(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }

    data class MagazineContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: SimulMagazinePickupContents,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutMagazine) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = SimulMagazinePickupContents(remote.contents),
        )

        /**
         * Label "MagazineLayout" differs from the class name MagazineContent, so log searches must
         * use this label.
         */
        override fun toString(): String =
            "MagazineLayout(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }

    /**
     * Carries no payload object, only a resolved type and a title.
     */
    data class AsyncPersonalizedComic(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val type: PersonalizedType,
        val title: String,
    ) : HomeLayoutContent() {
        /**
         * Matching upper-cases the remote string and compares it to enum names exactly. For
         * example, "history" becomes "HISTORY" and matches, while "recommend-comics" or " history"
         * matches nothing and gives UNKNOWN. Kotlin's String.uppercase() does not depend on the
         * device locale, so results are the same in every locale.
         */
        constructor(remote: RemoteHomeLayoutPersonalizedComic) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            // Unrecognized types fall back to the default (UNKNOWN)
            type = PersonalizedType.values()
                .find { it.name == remote.contents.type.uppercase() }
                ?: PersonalizedType.default,
            title = remote.contents.title,
        )

        /**
         * The constant names double as the keys matched against remote strings, so renaming a
         * constant changes which remote values map to it.
         */
        enum class PersonalizedType {
            HISTORY,

            RECOMMEND_COMICS,

            PERSONAL_ANNOUNCEMENT,

            UNKNOWN;

            // Gives PeekableContent-independent code a shared way to get the fallback constant
            // through EnumWithDefault; the getter returns UNKNOWN on every call.
            companion object : EnumWithDefault<PersonalizedType> {
                override val default: PersonalizedType
                    get() = UNKNOWN
            }
        }
    }

    /**
     * Holds only the three shared fields; the remote record contributes nothing else.
     */
    data class AbjContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutABJ) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
        )

        override fun toString(): String =
            "ABJ(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor)"
    }

    data class RecommendTagContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: ComicTagRecommended,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutRecommendTag) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = ComicTagRecommended(remote.contents),
        )

        /**
         * Label "RecommendTag"; it must be updated by hand if fields are added.
         */
        override fun toString(): String =
            "RecommendTag(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }

    data class AnnouncementContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: AnnouncementContents,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutAnnouncement) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = AnnouncementContents(remote.contents),
        )

        /**
         * Label "Announcement"; it must be updated by hand if fields are added.
         */
        override fun toString(): String =
            "Announcement(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }

    data class AdvertisedComicContent(
        override val layoutId: String,
        override val sortOrder: Float,
        override val backgroundColor: String?,
        val contents: AdvertisedComicContents,
    ) : HomeLayoutContent() {
        constructor(remote: RemoteHomeLayoutAdvertisedComicV2) : this(
            layoutId = remote.layoutId,
            sortOrder = remote.sortOrder,
            backgroundColor = remote.backgroundColor,
            contents = AdvertisedComicContents(remote.contents),
        )

        /**
         * Label "AdvertisedComic"; like the other overrides, it replaces the generated data class
         * string, so it must be kept in step with the constructor's properties.
         */
        override fun toString(): String =
            "AdvertisedComic(layoutId=$layoutId, sortOrder=$sortOrder, backgroundColor=$backgroundColor, contents=$contents)"
    }
}
