/*
 * Singleton destination with the fixed one-segment path "walk_through" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

object WalkThroughNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("walk_through")
}
