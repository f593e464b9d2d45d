/*
 * Route to the missions list, which MissionsNavigationWithId extends with a sheet id.
 */
package jp.rallelix.da.modules.core.navigation

object MissionsNavigation : PalcyNavigation {
  override val pathList
    get() = listOf("missions")
}
