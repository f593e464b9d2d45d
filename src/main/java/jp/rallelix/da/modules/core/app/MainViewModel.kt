package jp.rallelix.da.modules.core.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.extensions.isToday
import app.navigation.action.RequestMainFragmentAction
import app.preferences.OnboardingMode
import app.preferences2.PreferencesStore
import app.repository.FavoriteComicRepository
import app.repository.GiftApi
import app.repository.OnboardingApi
import app.repository.PurchaseRepository
import app.repository.UserActivityApi
import java.util.Date
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.interfaces.subscribe
import jp.rallelix.da.modules.model.palcy.PurchaseStats
import jp.rallelix.da.modules.model.palcy.UserLogin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The main screen's data: the daily login, the first-run and terms gates, the tab badges, tab
 * requests from other screens and the coin charges of purchases the store still holds.
 */
class MainViewModel(
    private val userActivityApi: UserActivityApi,
    private val preferencesStore: PreferencesStore,
    private val onboardingApi: OnboardingApi,
    private val giftApi: GiftApi,
    private val favoriteComicRepository: FavoriteComicRepository,
    private val purchaseRepository: PurchaseRepository,
) : ViewModel() {

    /** Emits the login only when it succeeds. */
    fun login(): LiveData<UserLogin> = liveData {
        val result = userActivityApi.getUserLogin()
        if (result.isSuccess) emit(result.requireValue)
    }

    fun shouldShowWalkThrough(): Boolean = preferencesStore.showWalkThrough

    fun shouldShowTermsOfService(): Boolean = preferencesStore.showTermsOfService

    val onboardingGroup: LiveData<OnboardingMode?> = liveData {
        emit(runCatching { onboardingApi.getOnboardingGroup() }.onFailure(Timber::e).getOrNull())
    }

    /** The mypage tab shows a badge while gifts wait to be received. */
    val isUpdateMypageTabStatus: LiveData<Boolean> = giftApi.getGiftsStats().map { it.canReceiveGifts }.asLiveData()

    fun updateMypageTabStatus() {
        viewModelScope.launch {
            runCatching { giftApi.updateGiftsStats() }.onFailure(Timber::e)
        }
    }

    val isUpdateFavoriteTabStatus: LiveData<Boolean> = favoriteComicRepository.isUpdateFavoriteTabStatus().asLiveData()

    /** The favorites' update times are fetched at most once a day. */
    fun needsNewFavoriteData(): Boolean = !Date(preferencesStore.timestampFavoriteComicUpdate).isToday()

    fun updateFavoriteTabStatus(): LiveData<DataState<Unit>> = liveData {
        emit(DataState.Loading(null))
        try {
            favoriteComicRepository.updateFavoriteComicsUpdateTimestamp()
            preferencesStore.updateFavoriteComicUpdateTimestamp(System.currentTimeMillis())
            emit(DataState.Success(Unit))
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(null, e))
        }
    }

    val requestFragment: LiveData<RequestMainFragmentAction> = subscribe<RequestMainFragmentAction>().asLiveData()

    val chargesResult: Flow<PurchaseStats> = purchaseRepository.getChargesResult()

    /** Charges the coins of purchases that the store holds but the server has not counted yet. */
    fun queryPurchasesAndConsume() {
        viewModelScope.launch {
            try {
                purchaseRepository.queryInAppPurchases().forEach { purchaseRepository.chargeCoin(it) }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
