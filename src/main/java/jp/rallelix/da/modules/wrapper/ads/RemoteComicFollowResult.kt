/*
 * Holds a RemoteComic plus a RemoteMissionAchievement, which may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicFollowResult(
    val comic: RemoteComic,
    val missionAchievement: RemoteMissionAchievement?,
)
