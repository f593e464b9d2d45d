/*
 * Sealed set of states for the magazine detail screen, so a when over it covers loading, empty and
 * error. Error keeps a nullable model and a nullable message.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
sealed interface MagazineDetailState {

    /**
     * エラー状態
     */
    @Immutable
    data class Error(
        val model: SimulMagazineDetailModel?,
        val errorMessage: String?
    ) : MagazineDetailState

    /**
     * 読み込み中
     */
    @Immutable
    object LoadingState : MagazineDetailState

    /**
     * 該当コミックがない場合
     */
    @Immutable
    object EmptyState : MagazineDetailState
}
