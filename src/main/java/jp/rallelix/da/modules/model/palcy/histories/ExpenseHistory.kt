/*
 * Builds an immutable expense record from a remote one, copying most fields directly, resolving
 * the type string to an ExpenseType and scaling the purchase timestamp by 1000.
 */
package jp.rallelix.da.modules.model.palcy.histories

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteExpenseHistory

data class ExpenseHistory(
    val comicId: String,
    val title: String = "",
    val description: String = "",
    val expenseAmount: Int = 0,
    val expenseType: ExpenseType = ExpenseType.default,
    val thumbnailImageUrl: String = "",
    val purchasedTimestamp: Long = 0L,
) {
    constructor(remote: RemoteExpenseHistory) : this(
        comicId = remote.comicId,
        title = remote.title,
        description = remote.description,
        expenseAmount = remote.expenseAmount,
        expenseType = ExpenseType.values()
            .firstOrNull {
                // The constant names are all uppercase, so uppercasing the remote string makes the
                // match case-insensitive: "limited_coin" resolves to LIMITED_COIN, while an
                // unrecognised string falls back to UNKNOWN.
                it.name == remote.expenseType.uppercase()
            }
            ?: ExpenseType.default,
        thumbnailImageUrl = remote.thumbnailImageUrl,
        purchasedTimestamp = remote.purchasedTimestamp * 1000
    )

    enum class ExpenseType {
        COIN,
        LIMITED_COIN,
        TICKET,
        COMIC_TICKET,
        BONUS_TICKET,
        VIDEO_REWARD,
        UNKNOWN;

        companion object :
            EnumWithDefault<ExpenseType> {
            /**
             * This is the fallback for any remote type string that matches no constant.
             */
            override val default: ExpenseType get() {
                return UNKNOWN
            }
        }
    }
}
