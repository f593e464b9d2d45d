// Stands in for the app's REST API server: api/YellItemApi.kt, the items that yell points buy.
package stubserver

import java.util.Date

/** The yell items and the user's points; an exchange spends [YellItem.yell] a unit and gives what the item gives. */
fun Router.yellRoutes() {
    get("api/v1/yell_items") { c ->
        val s = c.state
        YellItemsResponse(
            yell = s.user.yell,
            winApplicationMessage = s.user.winApplicationMessage,
            hasWinApplication = s.user.hasWinApplication,
            yellItems = s.yellItems.map { it.remote() },
            nextResultAnnouncement = s.nextResultAnnouncement,
        )
    }
    post("api/v2/yell_items/{id}/exchange") { c ->
        val s = c.state
        val item = s.yellItems.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "アイテムが見つかりません")
        val unit = c.requireForm("unit").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(400, "unit が不正です")
        val cost = item.yell * unit
        if (s.user.yell < cost) throw ApiError(400, "エールが足りません")
        item.remainCount?.let { if (it < unit) throw ApiError(400, "交換できる数を超えています") }
        item.applicationDeadlineDate?.let { if (it.before(Date())) throw ApiError(400, "受付を終了しました") }
        s.user.yell -= cost
        s.user.yellUses += YellUse(s.user.yellUses.size + 1, item.name, cost, nowSeconds())
        item.remainCount = item.remainCount?.minus(unit)
        when (item.exchangeType) {
            "bonus_ticket" -> s.gifts += Gift(
                id = "yell-${item.id}-${s.gifts.size + 1}",
                title = item.name,
                itemType = "bonus_ticket",
                rewardInt = item.bonusTickets * unit,
                receiveExpiredDateStr = "2030-12-31",
            )
            "application" -> s.applications += Application(
                id = "a${s.applications.size + 1}",
                yellItemId = item.id,
                description = item.description,
                information = item.information,
                applicationUnit = unit,
            )
        }
        ExchangedYellItemResponse(remainYell = s.user.yell, exchangedYellItem = item.remote())
    }
}

fun YellItem.remote() = RemoteYellItem(
    id, name, description, exchangeType, imageUrl, thumbnailImageUrl, yell,
    applicationDeadlineDate, remainCount, information, sortOrder, resultsAnnouncementAt,
)

data class RemoteYellItem(
    val id: String,
    val name: String,
    val description: String,
    val exchangeType: String,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val yell: Long,
    val applicationDeadlineDate: Date?,
    val remainCount: Long?,
    val information: List<KeyValue>,
    val sortOrder: Int,
    val resultsAnnouncementAt: String,
)

data class YellItemsResponse(
    val yell: Long,
    val winApplicationMessage: String?,
    val hasWinApplication: Boolean,
    val yellItems: List<RemoteYellItem>,
    val nextResultAnnouncement: String?,
)

data class ExchangedYellItemResponse(
    val remainYell: Long,
    val exchangedYellItem: RemoteYellItem,
)
