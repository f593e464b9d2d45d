/*
 * Holds one mission sheet's id, title, start and end timestamps as Long, goal, current score,
 * status, missions and a nullable sortOrder.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMissionSheet(
    val id: String,
    val missionType: String,
    val title: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val headerImageUrl: String,
    val peekBgImageUrl: String,
    val goal: Int,
    val currentScore: Int,
    val status: String,
    val missions: List<RemoteMission>,
    val sortOrder: Int?
)
