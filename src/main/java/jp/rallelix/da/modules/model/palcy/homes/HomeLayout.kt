/*
 * Collects the home screen's content sections, grouped by kind, and exposes them as one list
 * ordered by each item's sortOrder. A secondary constructor builds the model from a
 * RemoteHomeLayout by wrapping each remote list item in the matching HomeLayoutContent subtype.
 * The newcomer-feature sections are the one exception: they are passed in ready-made rather than
 * read from the remote object. The merged, ordered list is built on first access and then cached.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayout

/**
 * Every section list is a constructor property, so equals, hashCode and copy compare or carry all
 * of them; sortedContents lives in the body, so it is excluded from these and is rebuilt
 * separately for each copy.
 */
data class HomeLayout(
    val layoutPattern: String?,
    val bannerLayouts: List<HomeLayoutContent.Banner>,
    val abjLayouts: List<HomeLayoutContent.AbjContent>,
    val recommendTagLayouts: List<HomeLayoutContent.RecommendTagContent>,
    val twoColumnLayouts: List<HomeLayoutContent.PeekableContent.TwoColumnContent>,
    val topicLayouts: List<HomeLayoutContent.TopicContent>,
    val trendsLayouts: List<HomeLayoutContent.Trends>,
    val readTrialLayouts: List<HomeLayoutContent.ReadTrialContent>,
    val asyncPersonalizedComicLayouts: List<HomeLayoutContent.AsyncPersonalizedComic>,
    val multipleRankingLayouts: List<HomeLayoutContent.MultipleRanking>,
    val largeBannerLayouts: List<HomeLayoutContent.LargeBanners>,
    val navigationLayouts: List<HomeLayoutContent.NavigationContent>,
    val imageBannerLayouts: List<HomeLayoutContent.ImageBanners>,
    val smallBannerLayouts: List<HomeLayoutContent.SmallBanners>,
    val advertisedComicLayouts: List<HomeLayoutContent.AdvertisedComicContent>,
    val announcementLayouts: List<HomeLayoutContent.AnnouncementContent>,
    val asyncNewcomerFeatureLayouts: List<HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent>,
    val magazineLayouts: List<HomeLayoutContent.MagazineContent>
) {
    /**
     * Computed once on first read; sortedBy is stable, so items with equal sortOrder keep their
     * concatenation order. For example, a banner and a magazine item both with sortOrder 3 end up
     * banner first. Async personalized comics come before read-trial items here, unlike the
     * property order, which only matters for such ties.
     */
    val sortedContents: List<HomeLayoutContent> by lazy {
        // Each section is spread into one flat list of the common supertype before sorting; empty
        // sections contribute nothing.
        listOf(
            *bannerLayouts.toTypedArray(),
            *abjLayouts.toTypedArray(),
            *recommendTagLayouts.toTypedArray(),
            *twoColumnLayouts.toTypedArray(),
            *topicLayouts.toTypedArray(),
            *trendsLayouts.toTypedArray(),
            *asyncPersonalizedComicLayouts.toTypedArray(),
            *readTrialLayouts.toTypedArray(),
            *multipleRankingLayouts.toTypedArray(),
            *largeBannerLayouts.toTypedArray(),
            *navigationLayouts.toTypedArray(),
            *imageBannerLayouts.toTypedArray(),
            *smallBannerLayouts.toTypedArray(),
            *advertisedComicLayouts.toTypedArray(),
            *announcementLayouts.toTypedArray(),
            *asyncNewcomerFeatureLayouts.toTypedArray(),
            *magazineLayouts.toTypedArray()
        ).sortedBy { it.sortOrder }
    }

    /**
     * Named arguments let the mapping follow any order. Each remote list maps one-to-one, so an
     * empty remote list yields an empty section, and remote.trendLayouts feeds trendsLayouts.
     */
    constructor(
        remote: RemoteHomeLayout,
        asyncNewcomerFeatureLayouts: List<HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent>
    ) : this(
        layoutPattern = remote.layoutPattern,
        largeBannerLayouts = remote.largeBannerLayouts.map { HomeLayoutContent.LargeBanners(it) },
        bannerLayouts = remote.bannerLayouts.map { HomeLayoutContent.Banner(it) },
        abjLayouts = remote.abjLayouts.map { HomeLayoutContent.AbjContent(it) },
        recommendTagLayouts = remote.recommendTagLayouts.map { HomeLayoutContent.RecommendTagContent(it) },
        twoColumnLayouts = remote.twoColumnLayouts.map { HomeLayoutContent.PeekableContent.TwoColumnContent(it) },
        topicLayouts = remote.topicLayouts.map { HomeLayoutContent.TopicContent(it) },
        trendsLayouts = remote.trendLayouts.map { HomeLayoutContent.Trends(it) },
        asyncPersonalizedComicLayouts = remote.asyncPersonalizedComicLayouts
            .map { HomeLayoutContent.AsyncPersonalizedComic(it) },
        readTrialLayouts = remote.readTrialLayouts.map { HomeLayoutContent.ReadTrialContent(it) },
        multipleRankingLayouts = remote.multipleRankingLayouts.map { HomeLayoutContent.MultipleRanking(it) },
        navigationLayouts = remote.navigationLayouts.map { HomeLayoutContent.NavigationContent(it) },
        imageBannerLayouts = remote.imageBannerLayouts.map { HomeLayoutContent.ImageBanners(it) },
        smallBannerLayouts = remote.smallBannerLayouts.map { HomeLayoutContent.SmallBanners(it) },
        advertisedComicLayouts = remote.advertisedComicLayouts.map { HomeLayoutContent.AdvertisedComicContent(it) },
        announcementLayouts = remote.announcementLayouts.map { HomeLayoutContent.AnnouncementContent(it) },
        asyncNewcomerFeatureLayouts = asyncNewcomerFeatureLayouts,
        magazineLayouts = remote.magazineLayouts.map { HomeLayoutContent.MagazineContent(it) }
    )
}
