/*
 * Broadcasts actions to any collector through one shared flow on the main scope; each dispatch
 * emits first, then passes the action to the injected log handler.
 */
package jp.rallelix.da.modules.core.interfaces

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Dispatcher : KoinComponent, CoroutineScope by MainScope() {
    private val logHandler: ActionHandler by inject()

    /**
     * Created with no replay, so a subscriber sees only actions emitted after it starts
     * collecting.
     */
    private val ACTION = MutableSharedFlow<Action>()
    val actions: Flow<Action> = ACTION

    fun dispatch(action: Action) {
        launch {
            ACTION.emit(action)
            logHandler.log(action)
        }
    }

    inline fun <reified T : Action> subscribe(): Flow<T> {
        return actions.filterIsInstance<T>()
    }
}
