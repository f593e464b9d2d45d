/*
 * Wraps a downstream collector and forwards to it only the actions that are NicknameViewModel
 * instances, dropping all others. RequestLoadFlow uses it to filter the action stream.
 */
package jp.rallelix.da.modules.feature.history.gift

import i8.NicknameViewModel
import jp.rallelix.da.modules.core.interfaces.Action
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the NicknameViewModel actions it receives.
 */
class RequestLoadCollector(private val downstream: FlowCollector<NicknameViewModel>) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        if (value is NicknameViewModel) {
            downstream.emit(value)
        }
    }
}
