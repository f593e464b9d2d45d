/*
 * Builds the rows for the promotions screen and publishes them through LiveData, and exposes copy
 * and show-comics taps filtered from Dispatcher.actions. Each load first shows one loading row and
 * fetches promotion details. It then swaps in either a header plus one row per promotion, an empty
 * row, or an error row. Tapping the error row dispatches ReloadEvent, which loops back through
 * tapReload into another load.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.PromotionsRepository
import com.xwray.groupie.Group
import app.loading.LoadingLineItem as LoadingItem
import app.ui.error.ErrorItem
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.model.palcy.promotions.PromotionDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class PromoViewModel(private val promotionsRepository: PromotionsRepository) : ViewModel() {

    val tapCopy: Flow<CopyTapEvent> = CopyTapFlow(Dispatcher.actions)
    val tapShowComics: Flow<ShowComicsTapEvent> = ShowComicsTapFlow(Dispatcher.actions)

    private val tapReload: Flow<ReloadEvent> = ReloadTapFlow(Dispatcher.actions)

    private val _items = MutableLiveData<List<Group>>()
    val items: LiveData<List<Group>> = _items

    init {
        viewModelScope.launch {
            // Collection starts in init before the first load, so reloads dispatched from the
            // error row are heard for the life of viewModelScope.
            tapReload.collect(ReloadCollector(this@PromoViewModel))
        }
        loadPromoItems()
    }

    internal fun loadPromoItems() {
        viewModelScope.launch {
            _items.value = listOf(LoadingItem())
            val promoItems = mutableListOf<Group>()
            val response = promotionsRepository.fetchPromotionDetail()
            if (response.isSuccess) {
                val data: PromotionDetail = response.requireValue
                if (data.promotions.isNotEmpty()) {
                    promoItems.add(0, PromoHeaderItem())
                    promoItems.addAll(data.promotions.map { PromotionItem(it) })
                } else {
                    promoItems.clear()
                    promoItems.add(EmptyItem())
                }
            }
            // This is checked after the success branch, so if both hold, the error row replaces
            // whatever that branch added.
            if (response.exception != null) {
                promoItems.clear()
                promoItems.add(0, ErrorItem { Dispatcher.dispatch(ReloadEvent) })
            }
            _items.value = promoItems
        }
    }
}
