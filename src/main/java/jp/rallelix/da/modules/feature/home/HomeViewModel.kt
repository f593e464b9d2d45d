/*
 * Serves home-screen data to the UI as LiveData by running repository calls in viewModelScope.
 * Each load method creates a new error LiveData, returns it at once and sets it later only if its
 * coroutine fails, while results go into shared backing fields such as _model, _history,
 * _recommends and _readTrials. The home layout drops announcements already read, both when
 * loadHome runs and later through updateAnnouncements, which does nothing until loadHome has set
 * _model. Trial reloads run at most one job per episode id, tracked in a map.
 */
package jp.rallelix.da.modules.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.gifts.GiftsStats
import app.home.model.HomeComicsRecommendDetail
import app.repository.AnnouncementRepository
import app.repository.EpisodeRepository
import app.repository.FavoriteComicRepository
import app.repository.GiftApi
import app.repository.HomeApi

import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.ComicHistory
import jp.rallelix.da.modules.model.palcy.HomeEpisodeContentDetail
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.HomeLayout
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class HomeViewModel(
    private val giftsRepository: GiftApi,
    private val homesRepository: HomeApi,
    private val episodesRepository: EpisodeRepository,
    private val favoritesRepository: FavoriteComicRepository,
    private val announcementsRepository: AnnouncementRepository
) : ViewModel() {
    /**
     * Both come from flows through asLiveData, so they are collected only while the LiveData has
     * an active observer.
     */
    val giftsStats: LiveData<GiftsStats> = giftsRepository.getGiftsStats().asLiveData()
    val announcements: LiveData<List<Announcement>> = announcementsRepository.announcements.asLiveData()

    private val _model = MutableLiveData<HomeModel>()
    val model: LiveData<HomeModel> = _model

    private val _history = MutableLiveData<ComicHistory>()
    val history: LiveData<ComicHistory> = _history

    private val _recommends = MutableLiveData<HomeComicsRecommendDetail>()
    val recommends: LiveData<HomeComicsRecommendDetail> = _recommends

    private val _readTrials = MutableLiveData<HomeEpisodeContentDetail>()
    val readTrials: LiveData<HomeEpisodeContentDetail> = _readTrials

    /**
     * The result is true only above eight items: nine comics give true, exactly eight give false.
     */
    fun isVisibleFeatureModuleMore(comics: List<MinimumComic>): Boolean {
        return comics.size > 8
    }

    /**
     * The caller has to observe the returned instance, because each call makes a new one and
     * nothing else receives this error.
     */
    fun loadHome(): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()

        viewModelScope.launch {
            try {
                val layout = homesRepository.getHomeLayout()
                val committedAnnouncementIds = announcementsRepository.getReadAnnouncements()
                // Removes every announcement layout whose announcement id matches any read id:
                // layouts A, B, C with B read leave A, C.
                val unreadLayouts = layout
                    .announcementLayouts
                    .filterNot { content ->
                        committedAnnouncementIds.any {
                            it.id == content.contents.announcement.id
                        }
                    }
                // Setting value directly works here because viewModelScope runs on the main
                // dispatcher.
                _model.value = HomeModel(layout.copy(announcementLayouts = unreadLayouts))
            } catch (e: Exception) {
                Timber.e(e)
                error.value = e
            }
        }
        return error
    }

    // 内部で例外を飲み込む
    fun updateGiftBoxStatus() {
        viewModelScope.launch {
            try {
                giftsRepository.updateGiftsStats()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun loadComicHistory(): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()

        viewModelScope.launch {
            try {
                _history.value = homesRepository.getComicHistory()
            } catch (ex: Exception) {
                Timber.e(ex)
                error.value = ex
            }
        }

        return error
    }

    fun requestSelectingReadTab() {
        favoritesRepository.requestSelectingReadTab()
    }

    fun finishReadTrial(episodeId: String) {
        viewModelScope.launch {
            episodesRepository.finishReadTrialEpisode(episodeId)
        }
    }

    fun loadRecommendComics(layoutId: String): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()

        viewModelScope.launch {
            // On failure the cached detail is still published, so the UI gets data and an error
            // from the same call.
            val result = try {
                homesRepository.updateHomeComicsRecommendDetail(layoutId)
            } catch (ex: Exception) {
                Timber.e(ex)
                error.value = ex
                homesRepository.getHomeComicsRecommendDetailFromCache(layoutId)
            }
            _recommends.value = result
        }

        return error
    }

    /**
     * Holds one reload job per episode id; it is read and changed only on the main thread, so it
     * needs no locking.
     */
    private val trialReloadJobs = mutableMapOf<String, Job>()

    fun reloadReadTrial(episodeId: String): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()

        val job = trialReloadJobs[episodeId]
        // If a reload for this episode is still running, nothing is launched and the LiveData
        // returned by this call stays empty.
        if (job == null || !job.isActive) {
            trialReloadJobs[episodeId] = viewModelScope.launch {
                val result = try {
                    try {
                        homesRepository.updateHomeEpisodeContentDetail(episodeId)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        error.value = ex
                        homesRepository.getHomeEpisodeContentDetailFromCache(episodeId)
                    }
                } finally {
                    // The entry is removed whether the update, the cache read or both fail, so a
                    // later call can start a new reload.
                    trialReloadJobs.remove(episodeId)
                }
                _readTrials.value = result
            }
        }

        return error
    }

    /**
     * Uses the same id-matching rule as loadHome, applied to the given list; it returns early when
     * no model has been loaded yet.
     */
    fun updateAnnouncements(readList: List<Announcement>) {
        val unreadLayouts = _model.value?.layout?.announcementLayouts
            ?.filterNot { content ->
                readList.any {
                    it.id == content.contents.announcement.id
                }
            } ?: return
        model.value
            ?.layout
            ?.copy(announcementLayouts = unreadLayouts)
            ?.let { newLayout ->
                _model.value = model.value?.copy(layout = newLayout)
            }
    }

    fun loadPersonalAnnouncements(): LiveData<DataState<AnnouncementContents>> {
        val announcementComicDetail = MutableLiveData<DataState<AnnouncementContents>>()
        // Loading is set before the coroutine starts, and a null result leaves the state at
        // Loading.
        announcementComicDetail.value = DataState.Loading(null)
        viewModelScope.launch {
            try {
                announcementsRepository.getPersonalAnnouncementsLatest()?.let {
                    announcementComicDetail.value = DataState.Success(it)
                }
            } catch (e: Exception) {
                // Unlike the other loaders, this failure is logged at debug level and reported
                // through DataState.Error instead of a separate error LiveData.
                Timber.d(e)
                announcementComicDetail.value = DataState.Error(null, e)
            }
        }
        return announcementComicDetail
    }
}
