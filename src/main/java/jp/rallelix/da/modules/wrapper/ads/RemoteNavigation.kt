/*
 * Holds two nullable strings, stamprallySheetId and stamprallyBalloonStr, each possibly absent.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteNavigation(
    val stamprallySheetId: String?,
    val stamprallyBalloonStr: String?,
)
