/*
 * Suspending home-screen access where recommendations and episode content each pair a nullable
 * cache read with an update call that returns a non-null value.
 */
package app.repository

import app.home.model.HomeComicsRecommendDetail
import jp.rallelix.da.modules.model.palcy.ComicHistory
import jp.rallelix.da.modules.model.palcy.HomeEpisodeContentDetail
import jp.rallelix.da.modules.model.palcy.homes.HomeLayout

interface HomeApi {
    suspend fun getHomeLayout(): HomeLayout

    /**
     * A null here means no cached detail for this layout id, and the update call is the non-null
     * path.
     */
    suspend fun getHomeComicsRecommendDetailFromCache(layoutId: String): HomeComicsRecommendDetail?

    suspend fun updateHomeComicsRecommendDetail(layoutId: String): HomeComicsRecommendDetail

    suspend fun getHomeEpisodeContentDetailFromCache(
        episodeId: String
    ): HomeEpisodeContentDetail?

    suspend fun updateHomeEpisodeContentDetail(
        episodeId: String
    ): HomeEpisodeContentDetail

    suspend fun getComicHistory(): ComicHistory?
}
