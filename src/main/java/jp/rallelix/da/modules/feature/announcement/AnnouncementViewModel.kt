/*
 * Loads one announcement, either general or personal, from AnnouncementRepository and exposes its
 * progress as LiveData of DataState. Both public loaders hand a suspend lambda to
 * fetchAnnouncement, which sets Loading and then launches a coroutine in viewModelScope that ends
 * in Success or Error.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.Announcement
import kotlinx.coroutines.launch
import app.repository.AnnouncementRepository
import timber.log.Timber

class AnnouncementViewModel(
    private val announcementsRepository: AnnouncementRepository
) : ViewModel() {
    private val mutableAnnouncementState =
        MutableLiveData<DataState<Announcement>>()
    val announcementState: LiveData<DataState<Announcement>> = mutableAnnouncementState

    private fun fetchAnnouncement(getAnnouncement: suspend () -> Announcement) {
        // This runs before the launch, so observers see Loading at once. It keeps the previously
        // shown announcement, if any, and writing value directly requires the main thread.
        mutableAnnouncementState.value = DataState.Loading(announcementState.value?.model)

        viewModelScope.launch {
            try {
                val announcement = getAnnouncement()
                mutableAnnouncementState.value = DataState.Success(announcement)
            } catch (e: Exception) {
                Timber.e(e)
                // The previous model is carried over here too, so a failed reload after a success
                // keeps the old announcement alongside the exception.
                mutableAnnouncementState.value = DataState.Error(announcementState.value?.model, e)
            }
        }
    }

    fun loadAnnouncement(id: String) {
        fetchAnnouncement {
            announcementsRepository.getAnnouncement(id)
        }
    }

    fun loadPersonalAnnouncement(id: String) {
        fetchAnnouncement {
            announcementsRepository.getPersonalAnnouncement(id)
        }
    }
}
