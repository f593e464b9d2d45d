/*
 * Pairs a comic with an optional achieved mission, both converted from a remote follow result.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement
import jp.rallelix.da.modules.wrapper.ads.RemoteComicFollowResult

data class ComicFollowResult(val comic: Comic,
                             val achievedMission: MissionAchievement?) {
    /**
     * achievedMission stays null when the remote result carries no mission achievement.
     */
    constructor(remote: RemoteComicFollowResult) : this(
        Comic(remote.comic),
        remote.missionAchievement?.let { MissionAchievement(it) }
    )
}
