/*
 * Route to one magazine as the segments "magazines" and the magazine id.
 */
package jp.rallelix.da.modules.core.navigation

data class MagazineNavigation(val magazineId: String) : PalcyNavigation {
    override val pathList
        get() = listOf("magazines", magazineId)
}
