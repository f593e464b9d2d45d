/*
 * Singleton destination whose path list is the single constant segment "yell_history".
 */
package jp.rallelix.da.modules.core.navigation

object YellHistoryNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("yell_history")
}
