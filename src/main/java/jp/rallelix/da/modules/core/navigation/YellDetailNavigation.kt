/*
 * Destination for one yell item: its id goes in the path, while userApplicationId goes only into
 * queries, keyed even when null.
 */
package jp.rallelix.da.modules.core.navigation

data class YellDetailNavigation(
    private val yellItemId: String,
    private val userApplicationId: String?,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("yell_detail", yellItemId)

    override val queries: Map<String, String?>
        get() = mapOf("userApplicationId" to userApplicationId)
}
