/*
 * Singleton route with the single path segment "favorite_all" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

/**
 * マンガをすべてフォローする
 */
object FollowAllComicsNavigation : PalcyNavigation {
    override val pathList
        get() = listOf("favorite_all")
}
