/*
 * Defines a navigation target whose path is the single segment limited_coins.
 */
package jp.rallelix.da.modules.core.navigation

/**
 * 期間限定コイン画面
 */
object LimitedCoinNavigation : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("limited_coins")
}
