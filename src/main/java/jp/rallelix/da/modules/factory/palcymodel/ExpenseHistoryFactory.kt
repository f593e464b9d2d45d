/*
 * Builds sample ExpenseHistory records. createExpenseHistoryList calls createExpenseHistory once
 * per index, and every default argument is derived from that index. Items get 1-based comic ids,
 * expense types that cycle through the enum in ordinal order, and amounts looked up from the
 * chosen type.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory

object ExpenseHistoryFactory {
    /**
     * Any default can be overridden per call. The type is the enum constant whose ordinal is index
     * modulo the enum size, so with the seven constants index 7 maps back to ordinal 0. A negative
     * index gives a negative remainder, matches no ordinal and falls back to default. The
     * timestamp is the current epoch seconds plus index, so consecutive items are one second
     * apart.
     */
    fun createExpenseHistory(
        index: Int,
        comicId: String = (index + 1).toString(),
        title: String = "$comicId:タイトルタイトルタイトルタイトルタイトルタイトル",
        description: String = "$comicId:詳細詳細詳細詳細詳細詳細詳細詳細",
        expenseType: ExpenseHistory.ExpenseType = ExpenseHistory.ExpenseType.values()
            .firstOrNull { it.ordinal == index % ExpenseHistory.ExpenseType.values().size }
            ?: ExpenseHistory.ExpenseType.default,
        expenseAmount: Int = getExpenseAmount(expenseType),
        thumbnailImageUrl: String = "",
        purchasedTimestamp: Long = System.currentTimeMillis() / 1000 + index,
    ): ExpenseHistory {
        return ExpenseHistory(
            comicId = comicId,
            title = title,
            description = description,
            expenseAmount = expenseAmount,
            expenseType = expenseType,
            thumbnailImageUrl = thumbnailImageUrl,
            purchasedTimestamp = purchasedTimestamp,
        )
    }

    fun createExpenseHistoryList(size: Int = EXPENSE_HISTORY_SIZE): List<ExpenseHistory> {
        return List(size) { createExpenseHistory(it) }
    }

    private fun getExpenseAmount(expenseType: ExpenseHistory.ExpenseType): Int {
        // The when has no else branch, so a new ExpenseType constant stops this compiling until it
        // is given an amount here.
        return when (expenseType) {
            ExpenseHistory.ExpenseType.COIN,
            ExpenseHistory.ExpenseType.LIMITED_COIN,
            -> 30

            ExpenseHistory.ExpenseType.TICKET,
            ExpenseHistory.ExpenseType.COMIC_TICKET,
            ExpenseHistory.ExpenseType.BONUS_TICKET,
            -> 1

            ExpenseHistory.ExpenseType.VIDEO_REWARD,
            ExpenseHistory.ExpenseType.UNKNOWN,
            -> 0
        }
    }

    private const val EXPENSE_HISTORY_SIZE = 30
}
