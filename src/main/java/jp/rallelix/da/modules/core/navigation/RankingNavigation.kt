/*
 * Singleton destination with the fixed one-segment path "rankings" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

object RankingNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("rankings")
}
