/*
 * Singleton destination whose fixed path has two segments, "histories" then "yell_applications".
 */
package jp.rallelix.da.modules.core.navigation

object UserApplicationNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("histories", "yell_applications")
}
