// Stands in for the app's REST API server: api/PromotionApi.kt (the promotions on offer).
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The promotions still on offer: those whose last day (yyyy-MM-dd) has not passed. */
fun Router.promotionRoutes() {
    get("api/v1/promotions") { c ->
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        RemotePromotionDetail(c.state.promotions.filter { it.endAt >= today })
    }
}

class RemotePromotionDetail(val externalPromotions: List<RemotePromotion>)

class RemotePromotion(
    val title: String = "",
    val discount: String = "",
    val description: String = "",
    val code: String = "",
    val endAt: String = "",
    val promoLink: RemoteLink? = null,
)
