/*
 * Keeps a comic's episode list and the user's bonus-ticket and coin totals for a detail screen.
 * Every load goes through the private loadEpisodes. It takes either a freshly fetched comic detail
 * or the one already shown, settles the sort order, and reads episodes from the repository cache
 * or loads them. It then publishes the detail and episodes together as one Result. On failure it
 * publishes the last successful model with the error, so observers keep their content.
 */
package jp.rallelix.da.modules.feature.comic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ComicRepository
import app.repository.UserDataRepository
import app.util.result.Result
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreenState
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

class ComicDetailEpisodesViewModel(
    private val userStatsRepository: UserDataRepository,
    private val comicsRepository: ComicRepository,
    private val comicId: String,
    private val userHash: String?
) : ViewModel() {

    /**
     * On failure it holds the previous successful model, or null, together with the exception.
     */
    private val _comicEpisodesModel = MutableLiveData<Result<ComicEpisodesModel>>()
    val comicEpisodesModel: LiveData<Result<ComicEpisodesModel>> = _comicEpisodesModel

    val buyEpisodeDialogScreenState = BuyEpisodeDialogScreenState()

    /**
     * Emits a new model whenever either flow emits, once both have emitted at least once.
     */
    val userStatsModel: LiveData<EpisodeUserStatsModel> =
        combine(
            userStatsRepository.bonusTicket,
            userStatsRepository.coin,
        ) { bonusTicket, coin ->
            EpisodeUserStatsModel(bonusTicket.amount, coin.totalCoin)
        }.asLiveData()

    init {
        // Deletion runs in viewModelScope, so it is started here but not awaited before any load.
        clearCachedEpisodes()
    }

    /**
     * ユーザーの状態を取得する
     */
    private suspend fun getUserStats() {
        // Runs in its own coroutine, so callers do not wait for the refresh. Failures are only
        // logged and never reach comicEpisodesModel.
        viewModelScope.launch {
            try {
                userStatsRepository.getUserStats()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun clearCachedEpisodes(): LiveData<Result<Unit>> {
        // Each call returns a new LiveData that gets Result(Unit) or Result(null, e) after the
        // deletion finishes.
        return MutableLiveData<Result<Unit>>().apply {
            viewModelScope.launch {
                try {
                    comicsRepository.deleteEpisodes(comicId)
                    value = Result(Unit)
                } catch (e: Exception) {
                    Timber.e(e)
                    value = Result(null, e)
                }
            }
        }
    }

    /**
     * エピソードをロードする
     *
     * @param pagingKey 次ページのパージングキー
     * @param order オダー
     */
    fun loadEpisodes(
        pagingKey: Int?,
        order: ComicEpisodesOrder
    ) {
        // Keeps the shown comic detail if there is one and loads episodes from the repository, not
        // the cache.
        loadEpisodes(
            pagingKey = pagingKey,
            order = order,
            requestLoadingComicDetail = false,
            fromCache = false
        )
    }

    /**
     * 作品詳細を取得し直してエピソードを更新する
     */
    fun updateEpisodes() {
        val currentValue = comicEpisodesModel.value
        // A successful model supplies its paging key and order, and episodes are re-read from the
        // cache. With no such model, everything is fetched fresh and the order falls back to the
        // default.
        val currentModel = if (currentValue != null && currentValue.isSuccess) currentValue.requireValue else null
        if (currentModel != null) {
            loadEpisodes(
                pagingKey = currentModel.episodesDetail.nextPagingKey,
                order = currentModel.episodesDetail.order,
                requestLoadingComicDetail = true,
                fromCache = true
            )
        } else {
            loadEpisodes(
                pagingKey = null,
                order = null,
                requestLoadingComicDetail = true,
                fromCache = false
            )
        }
    }

    private fun loadEpisodes(
        pagingKey: Int?,
        order: ComicEpisodesOrder?,
        requestLoadingComicDetail: Boolean,
        fromCache: Boolean
    ) {
        viewModelScope.launch {
            try {
                getUserStats()

                val comicDetail = when {
                    requestLoadingComicDetail -> {
                        comicsRepository.getComicDetail(comicId, userHash)
                    }
                    else -> {
                        // 表示中の作品詳細が無ければキャッシュを消して取得し直す
                        val currentValue = comicEpisodesModel.value
                        val cachedDetail =
                            if (currentValue != null && currentValue.isSuccess) currentValue.requireValue.comicDetail else null
                        // Example: before the first successful load the value is null, so the
                        // episode cache is deleted and the detail is fetched. Once a model exists,
                        // its detail is reused without a network call.
                        cachedDetail ?: run {
                            comicsRepository.deleteEpisodes(comicId)
                            comicsRepository.getComicDetail(comicId, userHash)
                        }
                    }
                }

                // A null order only arrives from updateEpisodes when nothing is shown. It then
                // uses the detail's defaultOrder.
                val finalOrder = order ?: comicDetail.defaultOrder
                val episodesDetail = if (fromCache) {
                    comicsRepository.getEpisodesCache(comicId, pagingKey, finalOrder)
                } else {
                    comicsRepository.loadEpisodes(comicId, pagingKey, finalOrder)
                }
                // viewModelScope runs on the main dispatcher, so assigning value here is allowed.
                _comicEpisodesModel.value = Result(
                    ComicEpisodesModel(
                        comicDetail, episodesDetail
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                val currentValue = comicEpisodesModel.value
                val currentModel = if (currentValue != null && currentValue.isSuccess) currentValue.requireValue else null
                _comicEpisodesModel.value = Result(currentModel, e)
            }
        }
    }
}
