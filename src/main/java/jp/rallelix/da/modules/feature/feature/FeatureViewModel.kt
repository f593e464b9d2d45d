/*
 * Exposes the load status and the loaded feature as two separate StateFlows, and the init block
 * starts fetching the given id as soon as the ViewModel is built. loadFeature resets the status
 * and then fetches on viewModelScope. It stores the result as a FeatureModel, or logs the failure
 * and records an Error.
 */
package jp.rallelix.da.modules.feature.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FeatureApi
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class FeatureViewModel(private val repository: FeatureApi, featureId: String) : ViewModel() {
    private val mutableState = MutableStateFlow<FeatureState>(FeatureState.Initial)
    val state: StateFlow<FeatureState> = mutableState

    private val mutableFeature = MutableStateFlow<FeatureModel?>(null)
    val feature: StateFlow<FeatureModel?> = mutableFeature

    init {
        loadFeature(featureId)
    }

    fun loadFeature(featureId: String) {
        // The status is reset before the coroutine starts. A feature loaded earlier stays in
        // feature, because nothing clears it here.
        mutableState.value = FeatureState.Initial
        viewModelScope.launch {
            try {
                mutableState.value = FeatureState.Loading
                val feature = repository.getFeature(featureId)
                mutableFeature.value = FeatureModel(feature)
            } catch (e: Exception) {
                Timber.e(e)
                mutableState.value = FeatureState.Error(e.getHttpErrorMessageWithCode())
            }
        }
    }
}
