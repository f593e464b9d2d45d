/*
 * Route to one mission sheet, so id "a1" gives the segments "missions" and "a1".
 */
package jp.rallelix.da.modules.core.navigation

data class MissionsNavigationWithId(val missionSheetId: String) : PalcyNavigation {
  override val pathList
    get() = listOf("missions", missionSheetId)
}
