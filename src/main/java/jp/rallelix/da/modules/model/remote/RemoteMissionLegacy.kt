/*
 * Holds one mission's fields as immutable values; amount, currentScore and goal are Long, while
 * progress stays a String.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteMissionLegacy(
    val id: String,
    val name: String,
    val item: String,
    val itemType: String,
    val status: String,
    val imageUrl: String,
    val amount: Long,
    val currentScore: Long,
    val goal: Long,
    val progress: String,
)
