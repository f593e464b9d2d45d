/*
 * Wraps the episode web API, turning each raw response into a model object, and writes results
 * back to the local database for purchases and likes. Both purchase paths parse the response
 * first, then pass its stats and episode to updateEpisodesAfterBuy before returning. Only some
 * calls switch to Dispatchers.IO; the rest run on the caller's dispatcher. Only
 * finishReadTrialEpisode catches errors and returns them in a Result, while every other call lets
 * exceptions reach the caller.
 */
package jp.rallelix.da.modules.repository.palcy

import api.EpisodeApi
import app.database.dao.UserStatsDao
import app.repository.EpisodeRepository
import app.util.result.Result
import jp.rallelix.da.modules.database.interfaces.comic.EpisodeDao
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeComment
import jp.rallelix.da.modules.model.palcy.EpisodeContent
import jp.rallelix.da.modules.model.palcy.EpisodeLikable
import jp.rallelix.da.modules.model.palcy.EpisodeLikeResultV2
import jp.rallelix.da.modules.model.palcy.RankingType
import jp.rallelix.da.modules.model.palcy.UserStatsV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PalcyEpisodesRepository(
    private val service: EpisodeApi,
    private val episodeDao: EpisodeDao,
    private val statsDao: UserStatsDao
) : EpisodeRepository {

    /**
     * エピソード購入するとユーザーステータスが更新され、かつ対象となるエピソードも購入済へと変化するので、
     * DBから読み込む情報を更新する
     */
    private suspend fun updateEpisodesAfterBuy(userStats: UserStatsV2, episode: Episode) {
        // Stats are replaced before the episode is inserted, so if the first write throws, the
        // episode row is not stored.
        statsDao.replaceUserStats(userStats)
        episodeDao.insertEpisode(episode)
    }

    override suspend fun buyEpisode(episodeId: String): EpisodeBuyResult {
        // If the request or parsing throws, nothing is written to the database and the exception
        // reaches the caller.
        val response = service.postEpisodeBuy(episodeId)
        val purchaseResult = EpisodeBuyResult(response)
        val userStats = UserStatsV2(response.stats)
        updateEpisodesAfterBuy(userStats, purchaseResult.episode)
        return purchaseResult
    }

    override suspend fun buyEpisodeByVideoReward(episodeId: String): EpisodeBuyResult {
        // Same flow as buyEpisode with a different endpoint, so both purchase paths leave the
        // database in the same state.
        val response = service.postEpisodeReward(episodeId)
        val purchaseResult = EpisodeBuyResult(response)
        val userStats = UserStatsV2(response.stats)
        updateEpisodesAfterBuy(userStats, purchaseResult.episode)
        return purchaseResult
    }

    override suspend fun checkLikable(episodeId: String): EpisodeLikable {
        return withContext(Dispatchers.IO) {
            EpisodeLikable(service.getEpisodeLikable(episodeId))
        }
    }

    override suspend fun confirmBuyEpisode(episodeId: String): EpisodeBuyConfirmV2 {
        return EpisodeBuyConfirmV2(service.getEpisodeBuyConfirm(episodeId))
    }

    override suspend fun finishReadTrialEpisode(episodeId: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // A failure is logged and returned as Result(null, e) rather than thrown, so callers
            // must check the Result.
            try {
                service.finishEpisodeTrial(episodeId)
                Result(Unit)
            } catch (e: Exception) {
                Timber.e(e)
                Result(null, e)
            }
        }
    }

    suspend fun getComments(episodeId: String, lastCommentId: String?, type: RankingType): List<EpisodeComment> {
        // Used as an expression, this when must cover every RankingType, so a new enum value will
        // not compile until it is mapped here.
        val response = when (type) {
            RankingType.NEW -> service.getEpisodeComments(episodeId, lastCommentId)
            RankingType.POPULAR -> service.getPopularEpisodeComments(episodeId, lastCommentId)
        }
        return response.comments.map { EpisodeComment(it) }
    }

    suspend fun getEpisode(episodeId: String): Episode {
        return Episode(service.getEpisode(episodeId))
    }

    override suspend fun getEpisodePages(episodeId: String): EpisodeContent {
        return withContext(Dispatchers.IO) {
            EpisodeContent(episodeId, service.getEpisodeContents(episodeId))
        }
    }

    override suspend fun likeEpisode(episodeId: String): EpisodeLikeResultV2 {
        // Inside with, stats is the parsed result's field; the same result object is returned once
        // its stats are stored.
        return with(EpisodeLikeResultV2(service.postEpisodeLike(episodeId))) {
            statsDao.replaceUserStats(stats)
            this
        }
    }

    suspend fun postComment(episodeId: String, text: String): EpisodeComment {
        return EpisodeComment(
            service.postEpisodeComment(episodeId, text).comment
        )
    }
}
