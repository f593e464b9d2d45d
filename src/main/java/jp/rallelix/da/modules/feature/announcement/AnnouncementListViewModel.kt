/*
 * Holds announcements in Compose-observable state, paging forward and merging each fetched page
 * into the items already held. Every public entry point goes through one private update that marks
 * the state as loading, fetches with the stored paging key and appends the results. It then drops
 * repeated ids, sorts by start time with the newest first, and publishes either success or an
 * error. Pull refreshes set a flag that the update clears when it ends, whether it succeeded or
 * failed.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AnnouncementRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.Announcement
import kotlinx.coroutines.launch
import timber.log.Timber

class AnnouncementListViewModel constructor(
    private val announcementsRepository: AnnouncementRepository,
    initialLoadingState: DataState<AnnouncementListModel> = DataState.Loading(null)
) : ViewModel() {

    /**
     * This starts as Loading with no model unless the caller passes another initial state, and
     * only this class writes it.
     */
    var state: DataState<AnnouncementListModel> by mutableStateOf(initialLoadingState)
        private set

    val lazyListState = LazyListState()

    var isPullRefreshing by mutableStateOf(false)
        private set

    /**
     * This fetches with a null key instead of the stored one, but still merges the result into the
     * held list. The next key becomes the last fetched item's id, or null if the fetch returned
     * nothing.
     */
    fun pullRefreshAnnouncementListModel() {
        isPullRefreshing = true
        updateAnnouncementListModel(
            getNewAnnouncements = { announcementsRepository.getAnnouncements(null) },
            getNewNextPagingKey = { it.lastOrNull()?.id }
        )
    }

    fun pullRefreshPersonalAnnouncementListModel() {
        isPullRefreshing = true
        updatePersonalAnnouncementListModel()
    }

    /**
     * Personal announcements are fetched without a key, so the stored next key is reset to null.
     */
    fun updatePersonalAnnouncementListModel() {
        updateAnnouncementListModel(
            getNewAnnouncements = { announcementsRepository.getPersonalAnnouncements() },
            getNewNextPagingKey = { null }
        )
    }

    fun updateAnnouncementListModel() {
        updateAnnouncementListModel(
            getNewAnnouncements = { pagingKey -> announcementsRepository.getAnnouncements(pagingKey) },
            getNewNextPagingKey = { it.lastOrNull()?.id }
        )
    }

    private fun updateAnnouncementListModel(
        getNewAnnouncements: suspend (nextPagingKey: String?) -> List<Announcement>,
        getNewNextPagingKey: (newAnnouncements: List<Announcement>) -> String?
    ) {
        // This is assigned before the coroutine starts, so the model read inside comes from this
        // loading state.
        state = state.toLoadingState()
        viewModelScope.launch {
            try {
                val nextPagingKey = state.model?.nextPagingKey
                val announcements = state.model?.announcements?.toMutableList() ?: mutableListOf()

                val newAnnouncements = getNewAnnouncements(nextPagingKey)
                val newNextPagingKey = getNewNextPagingKey(newAnnouncements)

                announcements.addAll(newAnnouncements)
                // Drop duplicates by id, newest first.
                val ret = announcements
                    .distinctBy { it.id }
                    .sortedByDescending { it.startAt }
                // For example, held ids 1 and 2 plus fetched ids 2 and 3 give ids 1, 2 and 3, and
                // the held copy of 2 is kept.
                state = DataState.Success(
                    AnnouncementListModel(
                        announcements = ret,
                        nextPagingKey = newNextPagingKey
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                state = state.toErrorState(e)
            } finally {
                isPullRefreshing = false
            }
        }
    }
}
