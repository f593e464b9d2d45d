/*
 * Models the coin purchase screen's state as loading, success or error; the error case also
 * carries the exception.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
sealed interface PurchaseCoinState {

    /**
     * Nullable here because loading and error may have no model; SuccessState narrows it to
     * non-null.
     */
    val model: PurchaseCoinModel?

    @Immutable
    data class LoadingState(override val model: PurchaseCoinModel?) : PurchaseCoinState

    @Immutable
    data class SuccessState(override val model: PurchaseCoinModel) : PurchaseCoinState

    @Immutable
    data class ErrorState(override val model: PurchaseCoinModel?, val error: Exception) :
        PurchaseCoinState
}
