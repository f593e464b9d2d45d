/*
 * Holds a home layout as one nullable pattern string plus seventeen lists, each typed to its own
 * layout class. Being a data class, it gets equals, hashCode, toString and copy built from all
 * eighteen constructor properties.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayout(
    val layoutPattern: String?,
    val bannerLayouts: List<RemoteHomeLayoutBanner>,
    val abjLayouts: List<RemoteHomeLayoutABJ>,
    val recommendTagLayouts: List<RemoteHomeLayoutRecommendTag>,
    val twoColumnLayouts: List<RemoteHomeLayoutTwoColumnV2>,
    val topicLayouts: List<RemoteHomeLayoutTopic>,
    val trendLayouts: List<RemoteHomeLayoutTrendV2>,
    val asyncPersonalizedComicLayouts: List<RemoteHomeLayoutPersonalizedComic>,
    val readTrialLayouts: List<RemoteHomeLayoutReadTrialV2>,
    val multipleRankingLayouts: List<RemoteHomeLayoutMultipleRankingV2>,
    val largeBannerLayouts: List<RemoteHomeLayoutLargeBanners>,
    val navigationLayouts: List<RemoteHomeLayoutNavigation>,
    val imageBannerLayouts: List<RemoteHomeLayoutImageBanners>,
    val smallBannerLayouts: List<RemoteHomeLayoutSmallBanners>,
    val advertisedComicLayouts: List<RemoteHomeLayoutAdvertisedComicV2>,
    val announcementLayouts: List<RemoteHomeLayoutAnnouncement>,
    val asyncNewcomerFeatureLayouts: List<RemoteHomeLayoutAsyncNewcomerFeature>,
    val magazineLayouts: List<RemoteHomeLayoutMagazine>
)
