package jp.rallelix.da.modules.feature.history.gift

import i8.NicknameViewModel
import jp.rallelix.da.modules.core.interfaces.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the NicknameViewModel actions of the upstream action flow.
 */
class RequestLoadFlow(private val upstream: Flow<Action>) : Flow<NicknameViewModel> {
    /**
     * Each collection starts a new collection of upstream. The collector drops every other action
     * type.
     */
    override suspend fun collect(collector: FlowCollector<NicknameViewModel>) {
        upstream.collect(RequestLoadCollector(collector))
    }
}
