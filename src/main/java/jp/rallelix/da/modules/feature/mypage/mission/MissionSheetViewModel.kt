/*
 * Looks up a mission sheet by id in the repository's cached detail and hands it to the UI through
 * LiveData. It falls back to an empty MissionSheet when there is no input, the cache read fails or
 * no id matches.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.MissionsRepository
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MissionSheetViewModel(
    private val missionsRepository: MissionsRepository
) : ViewModel() {

    /**
     * Runs the cache read and the linear scan on the IO dispatcher, and the first sheet whose id
     * equals the given id is returned.
     */
    private suspend fun findMissionSheet(id: String) = withContext(Dispatchers.IO) {
        // キャッシュからデータ取得
        val result = missionsRepository.getMissionSheetDetailCache()
        if (result.isSuccess) {
            result.data.missionSheets.forEach {
                if (it.id == id) {
                    return@withContext it
                }
            }
        }
        MissionSheet()
    }

    fun loadMissionSheet(missionSheet: MissionSheet?): LiveData<MissionSheet> {
        val liveData = MutableLiveData<MissionSheet>()
        // Each call makes a new LiveData. A null argument skips the lookup, and the value is set
        // once the coroutine finishes, so observers get it asynchronously.
        viewModelScope.launch {
            val ret = missionSheet?.let {
                findMissionSheet(it.id)
            }
            liveData.value = ret ?: MissionSheet()
        }
        return liveData
    }
}
