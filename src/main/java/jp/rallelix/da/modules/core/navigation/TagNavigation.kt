/*
 * Destination for one tag; as a data class, instances with equal tagId are equal.
 */
package jp.rallelix.da.modules.core.navigation

data class TagNavigation(val tagId: String) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("tags", tagId)
}
