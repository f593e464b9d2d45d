/*
 * Destination for one stamp rally, whose id follows "stamp_sheets" in the path.
 */
package jp.rallelix.da.modules.core.navigation

data class StamprallyNavigation(val stamprallyId: String) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("stamp_sheets", stamprallyId)
}
