// Stands in for the app's REST API server: api/HistoryApi.kt (the gift history).
package stubserver

/** The received gifts, newest first, a page at a time after the one whose id is last_id. */
fun Router.historyRoutes() {
    get("api/v1/histories/gifts") { c ->
        val received = c.state.gifts.filter { it.received }.sortedByDescending { it.receivedTimestamp }
        val after = c.query("last_id")?.let { last -> received.indexOfFirst { it.id == last } + 1 } ?: 0
        GiftHistoriesResponse(received.drop(after).take(GIFT_HISTORY_PAGE).map {
            RemoteGiftHistory(it.id, it.title, it.remote().reward, it.itemType, it.receivedTimestamp)
        })
    }
}

const val GIFT_HISTORY_PAGE = 20

data class GiftHistoriesResponse(val giftHistories: List<RemoteGiftHistory>)

data class RemoteGiftHistory(val id: String, val title: String, val reward: String, val itemType: String, val receivedTimestamp: Long)
