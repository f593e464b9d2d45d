/*
 * Exposes the achievement seasons to a view: loadSeasons starts a repository fetch in
 * viewModelScope and returns a LiveData that gets the season list only if the fetch succeeds. Each
 * call makes a new LiveData and a new fetch.
 */
package jp.rallelix.da.modules.feature.achievement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cf.AchievementsRepository
import jp.rallelix.da.modules.model.palcy.AchievementSeason
import kotlinx.coroutines.launch

class AchievementViewModel(private val achievementsRepository: AchievementsRepository) : ViewModel() {

    fun loadSeasons(): LiveData<List<AchievementSeason>> {
        val live = MutableLiveData<List<AchievementSeason>>()
        viewModelScope.launch {
            val response = achievementsRepository.fetchAchievementSeasons()
            // Failed responses leave the LiveData without a value
            if (response.isSuccess) {
                // Setting value directly works because viewModelScope runs on the main thread.
                live.value = response.requireValue.seasons
            }
        }
        return live
    }
}
