/*
 * Singleton destination with the fixed one-segment path "takeover_information" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

object TakeoverInformationNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("takeover_information")
}
