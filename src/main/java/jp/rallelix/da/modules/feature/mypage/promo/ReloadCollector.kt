/*
 * Turns each ReloadEvent it receives into a call to loadPromoItems on the given view model, which
 * launches its own load.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import kotlinx.coroutines.flow.FlowCollector

internal class ReloadCollector(private val viewModel: PromoViewModel) : FlowCollector<ReloadEvent> {
    override suspend fun emit(value: ReloadEvent) {
        this.onReload(value)
    }

    private suspend fun onReload(event: ReloadEvent) {
        viewModel.loadPromoItems()
    }
}
