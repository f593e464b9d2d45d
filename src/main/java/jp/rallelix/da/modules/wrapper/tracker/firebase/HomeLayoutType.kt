/*
 * Maps each home layout content to a fixed analytics key: layoutKey resolves the content's subtype
 * to a HomeLayoutType, then lowercases that constant's name. Personalized async sections are
 * further split by their own type, and subtypes without a dedicated constant all share UNKNOWN.
 */
package jp.rallelix.da.modules.wrapper.tracker.firebase

import java.util.Locale
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * ホームレイアウトのパターン
 */
enum class HomeLayoutType {
    TWO_COLUMN,
    MULTIPLE_RANKING,
    ASYNC_HISTORY,
    ASYNC_RECOMMEND_COMICS,
    ASYNC_PERSONAL_ANNOUNCEMENT,
    ASYNC_UNKNOWN,
    TRENDS,
    ADVERTISED,
    NEWCOMER_FEATURE,
    UNKNOWN;

    /**
     * Lowercased with Locale.ROOT so the key does not change with the device language; for example
     * ASYNC_HISTORY gives "async_history".
     */
    val key: String
        get() = this.name.lowercase(Locale.ROOT)

    companion object {
        // Callers get only the string key, not the enum constant.
        fun layoutKey(layout: HomeLayoutContent): String {
            return layout.resolveType().key
        }

        private fun HomeLayoutContent.resolveType(): HomeLayoutType {
            // Used as an expression with no else branch, so the compiler requires every subtype to
            // be listed; a new subtype fails to build until it is mapped here.
            return when (this) {
                is HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent -> {
                    HomeLayoutType.NEWCOMER_FEATURE
                }

                is HomeLayoutContent.AdvertisedComicContent -> {
                    HomeLayoutType.ADVERTISED
                }

                is HomeLayoutContent.PeekableContent.TwoColumnContent -> {
                    HomeLayoutType.TWO_COLUMN
                }

                is HomeLayoutContent.AsyncPersonalizedComic -> {
                    // Also exhaustive over PersonalizedType, so the four personalized types get
                    // four distinct keys rather than one.
                    when (this.type) {
                        HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.HISTORY -> HomeLayoutType.ASYNC_HISTORY
                        HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.RECOMMEND_COMICS -> HomeLayoutType.ASYNC_RECOMMEND_COMICS
                        HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.PERSONAL_ANNOUNCEMENT -> HomeLayoutType.ASYNC_PERSONAL_ANNOUNCEMENT
                        HomeLayoutContent.AsyncPersonalizedComic.PersonalizedType.UNKNOWN -> HomeLayoutType.ASYNC_UNKNOWN
                    }
                }

                is HomeLayoutContent.Trends -> {
                    HomeLayoutType.TRENDS
                }

                is HomeLayoutContent.MultipleRanking -> {
                    HomeLayoutType.MULTIPLE_RANKING
                }

                is HomeLayoutContent.Banner,
                is HomeLayoutContent.RecommendTagContent,
                is HomeLayoutContent.TopicContent,
                is HomeLayoutContent.AbjContent,
                is HomeLayoutContent.ReadTrialContent,
                is HomeLayoutContent.LargeBanners,
                is HomeLayoutContent.NavigationContent,
                is HomeLayoutContent.ImageBanners,
                is HomeLayoutContent.SmallBanners,
                is HomeLayoutContent.AnnouncementContent,
                is HomeLayoutContent.MagazineContent,
                -> {
                    // These sections are not told apart in the key: each yields "unknown".
                    HomeLayoutType.UNKNOWN
                }
            }
        }
    }
}
