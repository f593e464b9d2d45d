/*
 * Parcelable season of achievements, built from its remote form by converting each achievement and
 * both optional timestamps.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteAchievementSeason
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class AchievementSeason (
    val id: String = "",
    val name: String = "",
    val startTimestamp: Date? = null,
    val endTimestamp: Date? = null,
    val achievements: List<Achievement> = listOf()
    ) : Parcelable {
    constructor(remote: RemoteAchievementSeason) : this (
        remote.id,
        remote.name,
        remote.startTimestamp?.let { Date(it * 1000L) },
        remote.endTimestamp?.let { Date(it * 1000L) },
        remote.achievements.map { Achievement(it) }
    )
}
