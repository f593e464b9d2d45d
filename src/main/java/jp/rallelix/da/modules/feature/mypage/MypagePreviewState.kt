/*
 * Lists the fixed states a my page preview can be in. Each one is a singleton object marked
 * immutable for Compose.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
sealed interface MypagePreviewState {
    @Immutable
    object MypagePreviewStateDefault : MypagePreviewState

    @Immutable
    object MypagePreviewStateWithStats : MypagePreviewState

    @Immutable
    object MypagePreviewStateLoading : MypagePreviewState
}
