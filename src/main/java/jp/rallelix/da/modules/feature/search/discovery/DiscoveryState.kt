package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * ディスカバリーページの条件の読み込み状況
 */
@Stable
sealed interface DiscoveryState {
    /**
     * 条件の読み込み中
     */
    @Immutable
    object LoadingState : DiscoveryState

    /**
     * 条件の読み込みに成功
     * @param model 条件データ
     */
    @Immutable
    data class Success(val model: DiscoveryModel) : DiscoveryState

    /**
     * 条件の読み込みに失敗
     * @param errorMessage エラー時のメッセージ
     */
    @Immutable
    data class Error(val errorMessage: String?) : DiscoveryState
}
