/*
 * Holds one achievement's title, type strings, integer goal, image URLs and prize list as
 * immutable values.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMissionAchievement(
    val title: String,
    val achieveType: String,
    val missionType: String,
    val goal: Int,
    val bannerImageUrl: String,
    val description: String,
    val missionPrizes: List<RemoteMissionPrize>,
    val sheetBgImageUrl: String
)
