package jp.rallelix.da.modules.wrapper.ads

/**
 * プロフィール画面エール利用履歴取得レスポンス
 */
data class ProfileYellUseHistoriesResponse (
    val yellUseHistories: List<RemoteYellUseHistory>,
)
