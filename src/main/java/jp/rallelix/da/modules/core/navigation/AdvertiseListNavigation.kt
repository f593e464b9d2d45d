/*
 * A singleton PalcyNavigation whose path is the one segment "advertises", rebuilt on each read.
 */
package jp.rallelix.da.modules.core.navigation

object AdvertiseListNavigation : PalcyNavigation {
    private const val ADVERTISES = "advertises"

    override val pathList: List<String>
        get() = listOf(
            ADVERTISES
        )
}
