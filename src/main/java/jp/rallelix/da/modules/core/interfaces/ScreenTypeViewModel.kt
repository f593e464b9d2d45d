/*
 * ViewModel that publishes a screen type both to its own subscribers and to the process-wide
 * ScreenTypeFlows channel.
 */
package jp.rallelix.da.modules.core.interfaces

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ScreenTypeViewModel : ViewModel() {

    private val _sharedFlow = MutableSharedFlow<ScreenType>()
    val sharedFlow: SharedFlow<ScreenType> = _sharedFlow

    fun emitScreenType(type: ScreenType) {
        // Emits inside viewModelScope, so clearing the ViewModel cancels any pending emission.
        // Since the local emit may suspend, the global emit runs only after the local one
        // completes.
        viewModelScope.launch {
            _sharedFlow.emit(type)
            ScreenTypeFlows.mutableFlow.emit(type)
        }
    }
}
