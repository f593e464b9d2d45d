/*
 * Singleton destination with a fixed two-segment path, its type inferred as List<String>.
 */
package jp.rallelix.da.modules.core.navigation

object SkyflagAppRewardNavigation : PalcyNavigation {
    override val pathList = listOf("offerwall", "skyflag")
}
