/*
 * Singleton destination whose path list is the single constant segment "setting".
 */
package jp.rallelix.da.modules.core.navigation

object SettingNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("setting")
}
