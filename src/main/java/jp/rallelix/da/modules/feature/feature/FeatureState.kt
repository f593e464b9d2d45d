/*
 * Initial and Loading carry no data, so each is a single shared object. Error holds a message that
 * may be null.
 */
package jp.rallelix.da.modules.feature.feature

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * 特集一覧の画面ステート
 */
@Stable
sealed interface FeatureState {
    @Immutable
    object Initial : FeatureState

    @Immutable
    object Loading : FeatureState

    @Immutable
    data class Error(val errorMessage: String?) : FeatureState
}
