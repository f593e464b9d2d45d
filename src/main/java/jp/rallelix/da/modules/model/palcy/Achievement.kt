package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteAchievementV2
import kotlinx.parcelize.Parcelize

/**
 * One achievement of a season: cleared once its [progress] reaches [goal]; its illustration card
 * ([thumbnailImageUrl]) and rank stamp ([stampImageUrl], tinted [clearColor]) show once cleared.
 */
@Parcelize
data class Achievement(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val thumbnailImageUrl: String = "",
    val isCleared: Boolean = false,
    val details: List<String> = listOf(),
    val caption: String = "",
    val progress: Int = 0,
    val goal: Int = 0,
    val stampImageUrl: String? = null,
    val clearColor: String? = null,
) : Parcelable {
    /** The card's text is the achievement's description. */
    val summary: String
        get() = description

    val clearImageUrl: String?
        get() = stampImageUrl

    constructor(remote: RemoteAchievementV2) : this(
        id = remote.id,
        title = remote.name,
        description = remote.description,
        imageUrl = remote.imageUrl,
        thumbnailImageUrl = remote.illustCardUrl,
        isCleared = remote.isAchieved,
        details = remote.rewards,
        caption = remote.remainScoreMessage,
        progress = remote.score,
        goal = remote.goal,
        stampImageUrl = remote.rankImageUrl,
        clearColor = remote.rankImageColor,
    )
}
