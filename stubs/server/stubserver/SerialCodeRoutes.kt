// Stands in for the app's REST API server: api/SerialCodeApi.kt, redeeming serial codes.
package stubserver

/** A code redeems once per user; a code with a gift puts that gift in the gift box, an unknown or used one is refused. */
fun Router.serialCodeRoutes() {
    post("api/v1/serial_codes/{code}/consume") { c ->
        val s = c.state
        val code = s.serialCodes.firstOrNull { it.code == c.path("code") } ?: throw ApiError(404, "シリアルコードが正しくありません")
        if (!s.redeemedSerialCodes.add(code.code)) throw ApiError(400, "このシリアルコードは使用済みです")
        code.gift?.let { g ->
            s.gifts += Gift("serial-${code.code}", g.title, g.itemType, g.rewardInt, g.receiveExpiredDateStr)
        }
        RemoteSerialCodeConsumeResult(hasGift = code.gift != null)
    }
}

class SerialCode(val code: String = "", val gift: SerialCodeGift? = null)

class SerialCodeGift(val title: String = "", val itemType: String = "", val rewardInt: Int = 0, val receiveExpiredDateStr: String = "")

/** jp.rallelix.da.modules.model.remote.RemoteSerialCodeConsumeResult */
data class RemoteSerialCodeConsumeResult(val hasGift: Boolean)
