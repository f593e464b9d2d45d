// Stands in for the app's REST API server: api/HistoryApi.kt (the gift history, coin purchases, what the user spent on episodes) and
// api/ProfileApi.kt's yell use histories. Buying or renting an episode (EpisodeRoutes.kt) records an expense and
// exchanging yell points (YellRoutes.kt) records a yell use, a charge (PurchaseRoutes.kt) a coin purchase.
// Newest first, HISTORY_PAGE a page; last_id is the id of the last row the app holds, and lastId is null on the last page.
package stubserver

const val HISTORY_PAGE = 20

/** An episode bought or rented: [expenseType] "coin", "limited_coin", "ticket", "comic_ticket", "bonus_ticket" or "video_reward". */
class Expense(
    val id: Int = 0,
    val comicId: String = "",
    val title: String = "",
    val description: String = "",
    val expenseAmount: Int = 0,
    val expenseType: String = "",
    val purchasedTimestamp: Long = 0,
)

class CoinPurchase(val id: Int = 0, val title: String = "", val coin: Int = 0, val purchasedTimestamp: Long = 0)

class YellUse(val id: Int = 0, val item: String = "", val yell: Long = 0, val usedTimestamp: Long = 0)

data class RemoteExpenseHistory(
    val title: String,
    val description: String,
    val expenseAmount: Int,
    val expenseType: String,
    val thumbnailImageUrl: String,
    val comicId: String,
    val purchasedTimestamp: Long,
)

data class RemoteExpenseCoinHistoriesDetail(val expenseHistories: List<RemoteExpenseHistory>, val lastId: Int?)

data class ExpensesHistoriesResponse(val lastId: Long?, val expenseHistories: List<RemoteExpenseHistory>)

data class RemotePurchaseCoinHistory(val title: String, val coin: Int, val purchasedTimestamp: Long)

data class RemotePurchaseCoinHistoriesDetail(val purchaseCoinHistories: List<RemotePurchaseCoinHistory>, val lastId: Int?)

data class RemoteYellUseHistory(val id: String, val item: String, val yell: Long, val usedAt: String, val usedTimestamp: Long)

data class GiftHistoriesResponse(val giftHistories: List<RemoteGiftHistory>)

data class RemoteGiftHistory(val id: String, val title: String, val reward: String, val itemType: String, val receivedTimestamp: Long)

data class ProfileYellUseHistoriesResponse(val yellUseHistories: List<RemoteYellUseHistory>)

/** One page, newest first, of the rows older than [lastId], and the id to ask for the next page with (null: no more). */
private fun <T> page(rows: List<T>, id: (T) -> Int, lastId: Int?): Pair<List<T>, Int?> {
    val older = rows.sortedByDescending(id).filter { lastId == null || id(it) < lastId }
    val shown = older.take(HISTORY_PAGE)
    return shown to (if (older.size > shown.size) id(shown.last()) else null)
}

/** Records what the user just spent on [episode] of [comic]. */
fun State.recordExpense(comic: Comic, episode: Episode, type: String, amount: Int) {
    user.expenses += Expense(user.expenses.size + 1, comic.id, comic.title, episode.title, amount, type, nowSeconds())
}

fun Router.historyRoutes() {
    // The received gifts, newest first, a page at a time after the one whose id is last_id.
    get("api/v1/histories/gifts") { c ->
        val received = c.state.gifts.filter { it.received }.sortedByDescending { it.receivedTimestamp }
        val after = c.query("last_id")?.let { last -> received.indexOfFirst { it.id == last } + 1 } ?: 0
        GiftHistoriesResponse(received.drop(after).take(HISTORY_PAGE).map {
            RemoteGiftHistory(it.id, it.title, it.remote().reward, it.itemType, it.receivedTimestamp)
        })
    }
    fun Call.remote(e: Expense) = RemoteExpenseHistory(
        e.title, e.description, e.expenseAmount, e.expenseType, url("images/comics/${e.comicId}_thumbnail.png"), e.comicId, e.purchasedTimestamp,
    )
    get("api/v1/histories/expenses") { c ->
        val (rows, next) = page(c.state.user.expenses, Expense::id, c.query("last_id")?.toInt())
        ExpensesHistoriesResponse(next?.toLong(), rows.map { c.remote(it) })
    }
    get("api/v1/histories/coins/expenses") { c ->
        val (rows, next) = page(c.state.user.expenses.filter { it.expenseType == "coin" }, Expense::id, c.query("last_id")?.toInt())
        RemoteExpenseCoinHistoriesDetail(rows.map { c.remote(it) }, next)
    }
    get("api/v1/histories/coins/purchases") { c ->
        val (rows, next) = page(c.state.user.coinPurchases, CoinPurchase::id, c.query("last_id")?.toInt())
        RemotePurchaseCoinHistoriesDetail(rows.map { RemotePurchaseCoinHistory(it.title, it.coin, it.purchasedTimestamp) }, next)
    }
    // The yell uses page by offset, newest first.
    get("api/v1/yell_use_histories") { c ->
        val offset = c.query("offset")?.toInt() ?: 0
        val rows = c.state.user.yellUses.sortedByDescending { it.id }.drop(offset).take(HISTORY_PAGE)
        ProfileYellUseHistoriesResponse(rows.map { RemoteYellUseHistory(it.id.toString(), it.item, it.yell, date(it.usedTimestamp), it.usedTimestamp) })
    }
}
