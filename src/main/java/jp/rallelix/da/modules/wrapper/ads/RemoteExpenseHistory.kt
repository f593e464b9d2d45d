/*
 * One spending record giving the amount, its type, the related comic, a thumbnail and the purchase
 * time.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteExpenseHistory(
    val title: String,
    val description: String,
    val expenseAmount: Int,
    val expenseType: String,
    val thumbnailImageUrl: String,
    val comicId: String,
    val purchasedTimestamp: Long,
)
