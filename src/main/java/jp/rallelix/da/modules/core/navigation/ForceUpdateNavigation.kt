/*
 * Singleton route with the single path segment "force_update" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

data object ForceUpdateNavigation : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("force_update")
}
