/*
 * Serves the home screen's data, fetching the home layout, reading history, comic recommendations
 * and episode contents through the injected API services. getHomeLayout resolves a layout group
 * from the remote config value and fetches the layout for that group. It then attaches each
 * newcomer feature that loads and rebuilds the episode content cache from the layout's read-trial
 * entries. Two companion-object maps act as caches shared by every instance. The update methods
 * fetch one entry, store it by key and return all cached values, while the FromCache methods
 * return stored values with no network call.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ComicApi
import api.ComicHistoryApi
import api.EpisodeApi
import api.FeatureApi
import api.OnboardingApi
import app.home.model.HomeComicsRecommendDetail
import app.preferences.HomeLayout2
import app.repository.HomeApi
import jp.rallelix.da.modules.model.palcy.ComicHistory
import jp.rallelix.da.modules.model.palcy.ComicReadList
import jp.rallelix.da.modules.model.palcy.EpisodeContent
import jp.rallelix.da.modules.model.palcy.HomeEpisodeContentDetail
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayout
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayout

class PalcyHomesRepository(
    private val service: ComicHistoryApi,
    private val comicService: ComicApi,
    private val episodeService: EpisodeApi,
    private val featureService: FeatureApi,
    private val remoteConfigService: OnboardingApi,
) : HomeApi {

    // Loads each newcomer feature in turn; features that fail to load are skipped.
    private suspend fun getAsyncNewcomerFeatureLayouts(
        remoteHomeLayout: RemoteHomeLayout
    ): List<HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent> {
        val asyncNewcomerFeatureContents =
            ArrayList<HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent>()
        // Requests run one after another in layout order, so the returned list keeps that order
        // with failed entries removed.
        for (layout in remoteHomeLayout.asyncNewcomerFeatureLayouts) {
            val newcomerFeatureId = layout.contents.newcomerFeatureId
            runCatching {
                featureService.getNewcomerFeature(newcomerFeatureId = newcomerFeatureId)
            }.onSuccess { remoteNewcomerFeature ->
                asyncNewcomerFeatureContents.add(
                    HomeLayoutContent.PeekableContent.AsyncNewcomerFeatureContent(
                        layout,
                        remoteNewcomerFeature,
                    )
                )
            }
        }
        return asyncNewcomerFeatureContents
    }

    override suspend fun updateHomeComicsRecommendDetail(layoutId: String): HomeComicsRecommendDetail {
        val remoteComicRecommend = comicService.getComicRecommend()
        val comicsRecommend = HomeComicsRecommend(
            layoutId = layoutId,
            remote = remoteComicRecommend,
        )
        // Replaces any earlier recommendation for the same layoutId, so the map holds at most one
        // per layout. The returned detail lists the recommendations of every cached layout, not
        // only this one.
        homeComicsRecommends[layoutId] = comicsRecommend
        return HomeComicsRecommendDetail(
            recommends = homeComicsRecommends.values.toList(),
        )
    }

    override suspend fun updateHomeEpisodeContentDetail(episodeId: String): HomeEpisodeContentDetail {
        val remoteEpisodeContent = episodeService.getEpisodeContents(episodeId)
        val episodeContent = EpisodeContent(
            episodeId = episodeId,
            remote = remoteEpisodeContent,
        )
        // Keyed by episodeId, so a repeated fetch overwrites the earlier entry. The result
        // contains all cached episodes.
        homeEpisodeContents[episodeId] = episodeContent
        return HomeEpisodeContentDetail(
            contents = homeEpisodeContents.values.toList(),
        )
    }

    private fun updateHomeEpisodeContents(readTrialLayouts: List<HomeLayoutContent.ReadTrialContent>) {
        // Clearing first drops any contents stored by updateHomeEpisodeContentDetail, leaving only
        // the current layout's read-trial episodes. If two read-trial entries share an episodeId,
        // the later one wins.
        homeEpisodeContents.clear()
        readTrialLayouts.map { readTrialLayout -> readTrialLayout.contents }
            .forEach { remoteContent ->
                val episodeContent = EpisodeContent(
                    readTrial = remoteContent,
                )
                homeEpisodeContents[episodeContent.episodeId] = episodeContent
            }
    }

    override suspend fun getComicHistory(): ComicHistory {
        val remoteComicHistoryRecords = service.getRecentComicHistory()
        return ComicHistory(remoteComicHistoryRecords)
    }

    override suspend fun getHomeComicsRecommendDetailFromCache(
        layoutId: String,
    ): HomeComicsRecommendDetail {
        // layoutId is not used here. The result is every cached recommendation, empty until an
        // update call has stored one.
        return HomeComicsRecommendDetail(
            recommends = homeComicsRecommends.values.toList(),
        )
    }

    /**
     * episodeId is not used here. All cached contents are returned.
     */
    override suspend fun getHomeEpisodeContentDetailFromCache(episodeId: String): HomeEpisodeContentDetail {
        return HomeEpisodeContentDetail(
            contents = homeEpisodeContents.values.toList(),
        )
    }

    override suspend fun getHomeLayout(): HomeLayout {
        // The enum constant's name is lowercased for the request; for example, a constant named
        // ABC is sent as "abc".
        val layoutType = getHomeLayoutGroup().name.lowercase()
        val remoteHomeLayout = service.getHomeLayout(layoutType)
        val homeLayout = HomeLayout(
            remoteHomeLayout,
            getAsyncNewcomerFeatureLayouts(remoteHomeLayout)
        )
        // Runs after the layout is built, so the episode cache matches the layout being returned.
        updateHomeEpisodeContents(homeLayout.readTrialLayouts)
        return homeLayout
    }

    // Picks the layout group named by the remote config, falling back to the default one.
    suspend fun getHomeLayoutGroup(): HomeLayout2 {
        val remoteConfigFetchResult = remoteConfigService.getOnboardingId()
        // Uppercasing makes the match case-insensitive for the config value, so "abc" and "Abc"
        // both select a constant named ABC. Any value with no matching name yields
        // HomeLayout2.default.
        val layoutName = remoteConfigFetchResult.uppercase()
        return HomeLayout2.values().firstOrNull {
            it.name == layoutName
        } ?: HomeLayout2.default
    }

    suspend fun getReadComics(): ComicReadList {
        val readHistoryComics = service.getReadHistory()
        return ComicReadList(readHistoryComics)
    }

    companion object {
        /**
         * Because these maps live in the companion object, cached data is shared by all repository
         * instances and stays for the life of the process.
         */
        private val homeComicsRecommends: MutableMap<String, HomeComicsRecommend> = mutableMapOf()
        private val homeEpisodeContents: MutableMap<String, EpisodeContent> = mutableMapOf()
    }
}
