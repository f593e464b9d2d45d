/*
 * Loads discovery conditions from the repository when the view model is created and on each later
 * call. It reports progress through state, which moves from LoadingState to Success or Error, and
 * exposes the last loaded model through conditions.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.repository.DiscoveryConditionsRepository
import timber.log.Timber

/**
 * ディスカバリーページ用のViewModel
 * @property discoveriesRepository ディスカバリー関連のデータリポジトリ
 */
internal class DiscoveryViewModel(
    private val discoveriesRepository: DiscoveryConditionsRepository
) : ViewModel() {

    private val _conditions: MutableStateFlow<DiscoveryModel?> = MutableStateFlow(null)
    val conditions: StateFlow<DiscoveryModel?> = _conditions

    private val _state: MutableStateFlow<DiscoveryState> = MutableStateFlow(DiscoveryState.LoadingState)
    val state: StateFlow<DiscoveryState> = _state

    init {
        loadDiscoveries()
    }

    /**
     * 条件の読み込み
     */
    fun loadDiscoveries() {
        _state.value = DiscoveryState.LoadingState
        viewModelScope.launch {
            try {
                // checkNotNull turns a null repository result into an IllegalStateException, so
                // that case ends in the Error state like a failed request.
                val discoveryConditions = checkNotNull(discoveriesRepository.getDiscoveryConditions())
                val model = DiscoveryModel(conditions = discoveryConditions)
                // Only a success writes conditions, so a failed reload leaves the previous model
                // in place.
                _conditions.value = model
                _state.value = DiscoveryState.Success(model = model)
            } catch (e: Exception) {
                Timber.e(e)
                _state.value = DiscoveryState.Error(e.getHttpErrorMessageWithCode())
            }
        }
    }
}
