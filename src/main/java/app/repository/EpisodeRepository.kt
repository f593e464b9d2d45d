/*
 * Declares per-episode operations, all keyed by episode id. They cover like checks and likes, page
 * content, purchase confirmation, purchase, purchase by video reward, and finishing a trial read.
 */
package app.repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeContent
import jp.rallelix.da.modules.model.palcy.EpisodeLikable
import jp.rallelix.da.modules.model.palcy.EpisodeLikeResultV2

interface EpisodeRepository {
    suspend fun checkLikable(episodeId: String): EpisodeLikable

    suspend fun likeEpisode(episodeId: String): EpisodeLikeResultV2

    suspend fun getEpisodePages(episodeId: String): EpisodeContent

    suspend fun confirmBuyEpisode(episodeId: String): EpisodeBuyConfirmV2

    suspend fun buyEpisode(episodeId: String): EpisodeBuyResult

    /**
     * This is the only purchase call whose result is nullable.
     */
    suspend fun buyEpisodeByVideoReward(episodeId: String): EpisodeBuyResult?

    suspend fun finishReadTrialEpisode(episodeId: String): Result<Unit>
}
