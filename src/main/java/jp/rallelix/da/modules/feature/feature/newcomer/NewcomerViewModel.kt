/*
 * Fetches one newcomer feature by id and publishes its progress as LiveData of DataState.
 * loadFeature sets Loading at once on the calling thread, then a viewModelScope coroutine fetches,
 * wraps the result in NewcomerFeatureModel and publishes Success, or logs and publishes Error.
 */
package jp.rallelix.da.modules.feature.feature.newcomer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import kotlinx.coroutines.launch
import app.repository.FeatureApi
import timber.log.Timber

class NewcomerViewModel(
    private val featuresRepository: FeatureApi,
) : ViewModel() {

    private val mutableFeatureState = MutableLiveData<DataState<NewcomerFeatureModel>>()
    val featureState: LiveData<DataState<NewcomerFeatureModel>> = mutableFeatureState

    fun loadFeature(newcomerFeatureId: String) {
        // Passing the current model, or null on a first load, lets the screen keep its last
        // content while reloading.
        mutableFeatureState.value = DataState.Loading(featureState.value?.model)

        viewModelScope.launch {
            try {
                val feature = featuresRepository.getNewcomerFeature(newcomerFeatureId)
                val newcomerFeatureModel = NewcomerFeatureModel(feature)
                mutableFeatureState.value = DataState.Success(newcomerFeatureModel)
            } catch (e: Exception) {
                Timber.e(e)
                // Error also carries the last model, so a failed refresh leaves earlier content
                // visible.
                mutableFeatureState.value = DataState.Error(featureState.value?.model, e)
            }
        }
    }
}
