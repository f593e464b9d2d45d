/*
 * Singleton route with the single path segment "maintenance" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

data object MaintenanceNavigation : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("maintenance")
}
