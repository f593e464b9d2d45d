/*
 * Singleton destination whose path list is the single constant segment "takeover_input".
 */
package jp.rallelix.da.modules.core.navigation

object TakeoverInputNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("takeover_input")
}
