/*
 * Loads one magazine's detail for a screen and exposes it as two read-only flows: a screen state
 * and the detail model. Creation starts the first load, and loadMagazine can be called again to
 * reload. Each load sets LoadingState, fetches in viewModelScope and, on success, sets EmptyState
 * and then the detail. On failure it logs the error and publishes an Error state.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MagazineApi
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MagazineDetailViewModel(
    private val serializationsRepository: MagazineApi,
    magazineId: String
) : ViewModel() {
    private val mutableState: MutableStateFlow<MagazineDetailState> =
        MutableStateFlow(MagazineDetailState.LoadingState)
    val state: StateFlow<MagazineDetailState>
        get() = mutableState

    private val mutableDetail: MutableStateFlow<SimulMagazineDetailModel?> =
        MutableStateFlow(null)
    val detail: StateFlow<SimulMagazineDetailModel?>
        get() = mutableDetail

    init {
        loadMagazine(magazineId)
    }

    /**
     * State is set before detail, so an observer can see EmptyState while detail still holds null
     * or the previous magazine. Overlapping calls each launch their own fetch.
     */
    fun loadMagazine(magazineId: String) {
        mutableState.value = MagazineDetailState.LoadingState
        viewModelScope.launch {
            try {
                val magazine = serializationsRepository.getMagazineDetail(magazineId)
                mutableState.value = MagazineDetailState.EmptyState
                mutableDetail.value = SimulMagazineDetailModel(magazine)
            } catch (error: Exception) {
                Timber.e(error)
                // The catch leaves detail unchanged, so a failed reload keeps showing the last
                // loaded magazine beside the Error state.
                mutableState.value = MagazineDetailState.Error(
                    null,
                    error.getHttpErrorMessageWithCode()
                )
            }
        }
    }
}
