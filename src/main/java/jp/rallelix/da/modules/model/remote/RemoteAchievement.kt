/*
 * Holds one achievement with its images, achieved flag, reward strings and score progress as
 * preformatted message strings.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteAchievement(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val illustCardUrl: String,
    val isAchieved: Boolean,
    val rewards: List<String>,
    val remainScoreMessage: String,
    val currentScoreMessage: String,
)
