/*
 * Singleton destination with the fixed one-segment path "yells" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

object YellNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("yells")
}
