/*
 * Singleton route with the single path segment "mypage_history" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

/**
 * マイページ履歴に遷移
 */
object MypageHistoryNavigation : PalcyNavigation {
  override val pathList
    get() = listOf("mypage_history")
}
