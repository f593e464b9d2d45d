// Stands in for the app's REST API server: api/StampRallyApi.kt, the stamp rally sheets. A comic's stamp is read once
// the user has finished one of its episodes; the first time a sheet is seen complete (and not expired) its prize is
// put into the user's gift box, where the sheet's gift button leads.
package stubserver

data class RemoteStampRallyStamp(val unreadImageUrl: String, val readImageUrl: String, val status: String, val title: String, val comicId: String)

data class RemoteStampRallySheet(
    val id: String,
    val prizeCondition: String,
    val title: String,
    val headerImageUrl: String,
    val headerMessage: String,
    val prizeMessage: String,
    val completeImageUrl: String?,
    val completeMessage: String?,
    val hasGift: Boolean,
    val receiveGiftMessage: String?,
    val stamprallyStamps: List<RemoteStampRallyStamp>,
    val sheetDesign: String,
    val isExpired: Boolean,
    val receiveGiftUrl: String,
)

/** A stamp rally: one stamp per comic of [comicIds]; completing it earns [prize] (given once, id [prizeGiftId]). */
class StampRally(
    val id: String = "",
    val title: String = "",
    val prizeCondition: String = "",
    val headerMessage: String = "",
    val prizeMessage: String = "",
    val completeMessage: String = "",
    val receiveGiftMessage: String = "",
    /** "v1" or "v2" */
    val sheetDesign: String = "v2",
    val isExpired: Boolean = false,
    val comicIds: List<String> = emptyList(),
    val prize: Gift? = null,
    var prizeGiftId: String? = null,
)

fun Router.stampRallyRoutes() {
    // The stamp rallies the user took part in, as the event history lists them.
    get("api/v1/stamprally_sheets") { c ->
        RemoteStampRallySheets(c.state.stampRallies.map { RemoteShrinkStampRallySheet(it.id, it.title, c.url("images/stamprally/${it.id}.png")) })
    }
    get("api/v1/stamprally_sheets/{id}") { c ->
        val rally = c.state.stampRallies.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "スタンプラリーが見つかりません")
        val u = c.state.user
        val stamps = rally.comicIds.map { c.state.comic(it) }.map { comic ->
            val read = comic.episodes.any { u.readStatus[it.id] == "finish" }
            RemoteStampRallyStamp(c.url("images/stamps/${comic.id}_unread.png"), c.url("images/stamps/${comic.id}_read.png"), if (read) "read" else "unread", comic.title, comic.id)
        }
        val complete = !rally.isExpired && stamps.all { it.status == "read" }
        val prize = rally.prize
        if (complete && prize != null && rally.prizeGiftId == null) {
            val gift = Gift("${rally.id}_${prize.id}", prize.title, prize.itemType, prize.rewardInt, prize.receiveExpiredDateStr)
            c.state.gifts += gift
            rally.prizeGiftId = gift.id
        }
        val giftWaiting = c.state.gifts.any { it.id == rally.prizeGiftId && !it.received }
        RemoteStampRallySheet(
            id = rally.id,
            prizeCondition = rally.prizeCondition,
            title = rally.title,
            headerImageUrl = c.url("images/stamprallies/${rally.id}.png"),
            headerMessage = rally.headerMessage,
            prizeMessage = rally.prizeMessage,
            completeImageUrl = c.url("images/stamprallies/${rally.id}_complete.png"),
            completeMessage = rally.completeMessage,
            hasGift = giftWaiting,
            receiveGiftMessage = rally.receiveGiftMessage.takeIf { giftWaiting },
            stamprallyStamps = stamps,
            sheetDesign = rally.sheetDesign,
            isExpired = rally.isExpired,
            receiveGiftUrl = "palcy://palcy.jp/giftbox",
        )
    }
}

data class RemoteStampRallySheets(val stamprallySheets: List<RemoteShrinkStampRallySheet>)

data class RemoteShrinkStampRallySheet(val id: String, val title: String, val headerImageUrl: String)
