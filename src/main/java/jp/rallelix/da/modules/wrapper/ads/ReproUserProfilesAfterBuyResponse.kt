/*
 * Carries two ticket counts and a nullable completed stamprally sheet id.
 */
package jp.rallelix.da.modules.wrapper.ads

data class ReproUserProfilesAfterBuyResponse(
    val completedStamprallySheetId: String?,
    val receivableTickets: Int,
    val tickets: Int
)
