/*
 * Loads mission-sheet details and exposes them to the UI as a read-only DataState flow. Each
 * public method first turns the current value into a loading state, then launches a viewModelScope
 * coroutine that stores Success with the repository result or, after logging, an error state built
 * from the current value. fetchMissionSheet reads the sheet from the mission API;
 * completeUrlMission reads it by mission id from the user-activity API. Requests are neither
 * cancelled nor serialized, so the last one to finish sets the state.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MissionApi
import app.repository.UserActivityApi
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionActionType
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@Stable
class MissionViewModel(
    private val missionsRepository: MissionApi,
    private val activitiesRepository: UserActivityApi,
) : ViewModel() {

    /**
     * Starts as Loading with no data until the first request finishes.
     */
    private val sheetDetailState = MutableStateFlow<DataState<MissionSheetDetail>>(DataState.Loading(null))
    val sheetDetail: StateFlow<DataState<MissionSheetDetail>>
        get() = sheetDetailState.asStateFlow()

    fun completeUrlMission(mission: Mission) {
        // Other achievement types return without touching the state.
        if (mission.achievementType != MissionActionType.URL_OPEN) {
            return
        }
        sheetDetailState.value = sheetDetail.value.toLoadingState()

        viewModelScope.launch {
            try {
                val sheet = activitiesRepository.getMissionSheetById(mission.id)
                sheetDetailState.value = DataState.Success(sheet)
            } catch (error: Exception) {
                Timber.e(error)
                sheetDetailState.value = sheetDetail.value.toErrorState(error)
            }
        }
    }

    fun fetchMissionSheet() {
        sheetDetailState.value = sheetDetail.value.toLoadingState()

        viewModelScope.launch {
            try {
                val missionSheetDetail = missionsRepository.getMissionSheet()
                sheetDetailState.value = DataState.Success(missionSheetDetail)
            } catch (error: Exception) {
                Timber.e(error)
                sheetDetailState.value = sheetDetail.value.toErrorState(error)
            }
        }
    }
}
