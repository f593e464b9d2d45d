/*
 * Read-only mission record with Int goal and score, string status, prize list; only link may be
 * null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMission(
    val id: String,
    val title: String,
    val description: String,
    val goal: Int,
    val currentScore: Int,
    val status: String,
    val missionPrizes: List<RemoteMissionPrize>,
    val achieveType: String,
    val link: RemoteLink?
)
