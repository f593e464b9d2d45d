/*
 * Drives the coin purchase screen through two state flows: one for the screen state and one for
 * the error dialog. loadPurchaseContent fetches the product list, and startPurchaseFlow launches
 * billing for one item. A collector started in init feeds updated purchases into consumePurchases,
 * which charges coins for each purchase. Every failure is logged and published to both flows as an
 * ErrorState. closeDialog clears only the dialog flow, so the screen stays in ErrorState until the
 * next load or purchase.
 */
package jp.rallelix.da.modules.feature.coin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseWrapper
import jp.rallelix.da.modules.wrapper.billings.BillingFlowLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.repository.PurchaseRepository
import app.repository.UserDataRepository
import timber.log.Timber

class PurchaseCoinViewModel(
    private val billingFlowLauncher: BillingFlowLauncher,
    private val billingsRepository: PurchaseRepository,
    statsRepository: UserDataRepository
) : ViewModel() {

    private val _state: MutableStateFlow<PurchaseCoinState> =
        MutableStateFlow(PurchaseCoinState.LoadingState(null))
    val state = _state as StateFlow<PurchaseCoinState>

    val coin = statsRepository.coin

    /**
     * Null means no dialog is shown. It is kept apart from _state so that dismissing the dialog
     * leaves the screen state as it is.
     */
    private val _dialogState: MutableStateFlow<PurchaseCoinState.ErrorState?> =
        MutableStateFlow(null)
    val dialogState = _dialogState as StateFlow<PurchaseCoinState.ErrorState?>

    init {
        viewModelScope.launch {
            // The collection runs in viewModelScope for the lifetime of the ViewModel.
            billingsRepository.getUpdatedPurchases().collect(PurchasesCollector(viewModel = this@PurchaseCoinViewModel))
        }
    }

    internal suspend fun consumePurchases(purchases: List<PurchaseWrapper>) {
        purchases.forEach {
            // Each purchase is tried on its own, so one failure does not stop the rest. The
            // resulting error state carries no model.
            try {
                billingsRepository.chargeCoin(it)
            } catch (e: Exception) {
                Timber.e(e)
                val errorState = PurchaseCoinState.ErrorState(null, error = e)
                _dialogState.value = errorState
                _state.value = errorState
            }
        }
    }

    fun closeDialog() {
        _dialogState.value = null
    }

    fun loadPurchaseContent() {
        // Carries the current model forward so the old content can still be shown while loading.
        _state.value = PurchaseCoinState.LoadingState(_state.value.model)
        viewModelScope.launch {
            try {
                var responseModel = billingsRepository.getPurchaseContent()
                _state.value =
                    PurchaseCoinState.SuccessState(PurchaseCoinModel(responseModel))
            } catch (e: Exception) {
                Timber.e(e)
                val errorState = PurchaseCoinState.ErrorState(_state.value.model, error = e)
                _dialogState.value = errorState
                _state.value = errorState
            }
        }
    }

    fun startPurchaseFlow(
        activity: Activity,
        purchaseCoinItemModel: PurchaseCoinItemModel
    ) {
        // Only a SuccessState supplies a model to restore. From any other state, now is null.
        val now = _state.value as? PurchaseCoinState.SuccessState
        _state.value = PurchaseCoinState.LoadingState(now?.model)
        viewModelScope.launch {
            try {
                billingFlowLauncher.launchBillingFlow(activity, purchaseCoinItemModel.id)
                // With no earlier success model, the throw sends the run into the error branch
                // even after the billing flow has launched.
                _state.value = PurchaseCoinState.SuccessState(now?.model ?: throw Exception())
            } catch (e: Exception) {
                Timber.e(e)
                // The model is read from the loading state set above, so it is either the earlier
                // success model or null.
                val errorState = PurchaseCoinState.ErrorState(_state.value.model, error = e)
                _dialogState.value = errorState
                _state.value = errorState
            }
        }
    }

}
