/*
 * Holds one achievement as a Parcelable value, so it can be put in a Bundle or Intent. The
 * secondary constructor builds it from a RemoteAchievementV2. The score, goal and
 * remainScoreMessage fields describe progress toward an achievement that is not yet unlocked.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteAchievementV2
import kotlinx.parcelize.Parcelize

/**
 * 新しいアチーブメントのモデル。
 */
@Parcelize
data class AchievementV2(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val illustCardUrl: String,
    /** 実績解除済か  */
    val isAchieved: Boolean,
    /**
     * 報酬一覧。
     */
    val rewards: List<String>,
    /**
     * 実績未解除の時、条件のメッセージ
     *
     * &#20363;: 実績解除まであと1話
     */
    val remainScoreMessage: String,
    /**
     * 実績未解除の時、現在のステータス
     */
    val score: Int,
    /**
     * 実績未解除の時、狙っている数値
     */
    val goal: Int,
    /** 実績解除時間  */
    val achievedTimestamp: Long?,
    /**
     * Rank画像。
     */
    val rankImageUrl: String?,
    val rankImageColor: String?) : Parcelable {
	
    /**
     * Copies each field of the remote object by name with no defaults or checks. Null
     * achievedTimestamp, rankImageUrl and rankImageColor pass straight through.
     */
    constructor(remote: RemoteAchievementV2): this(
            id = remote.id,
            name = remote.name,
            description = remote.description,
            imageUrl = remote.imageUrl,
            illustCardUrl = remote.illustCardUrl,
            isAchieved = remote.isAchieved,
            rewards = remote.rewards,
            remainScoreMessage = remote.remainScoreMessage,
            score = remote.score,
            goal = remote.goal,
            achievedTimestamp = remote.achievedTimestamp,
            rankImageUrl = remote.rankImageUrl,
            rankImageColor = remote.rankImageColor)
}
