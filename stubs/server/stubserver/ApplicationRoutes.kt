// Stands in for the app's REST API server: api/ApplicationApi.kt, the user's prize applications (made by a yell
// exchange, YellRoutes.kt) and the note that a winner has sent the shipping information.
package stubserver

import java.util.Date

data class RemoteApplication(
    val id: String,
    val description: String,
    val status: String,
    val winCode: String?,
    val deliveryInformationFormUrl: String?,
    val deliveryProcedureDate: Date?,
    val information: List<KeyValue>,
    val applicationUnit: Int,
    val yellItem: RemoteYellItem,
)

data class ApplicationsResponse(val applications: List<RemoteApplication>)

data class ApplicationDeliveryInformationResponse(val hasWinApplication: Boolean, val application: RemoteApplication)

fun Router.applicationRoutes() {
    get("api/v2/applications") { c -> ApplicationsResponse(c.state.applications.map { c.state.remote(it) }) }
    // Only a won application whose procedure date has not passed takes the shipping information; it is then sent.
    post("api/v1/applications/{id}/delivery_information") { c ->
        val s = c.state
        val application = s.applications.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "応募が見つかりません")
        if (application.status != "win") throw ApiError(400, "配送先を受け付けていない応募です")
        if (application.deliveryProcedureDate?.before(Date()) == true) {
            application.status = "expired_delivery_procedure"
            throw ApiError(400, "配送先の受付期間を過ぎました")
        }
        application.status = "sent_delivery_information"
        s.user.hasWinApplication = s.applications.any { it.status == "win" }
        ApplicationDeliveryInformationResponse(s.user.hasWinApplication, s.remote(application))
    }
}

fun State.remote(a: Application) = RemoteApplication(
    a.id, a.description, a.status, a.winCode, a.deliveryInformationFormUrl, a.deliveryProcedureDate, a.information,
    a.applicationUnit, yellItems.first { it.id == a.yellItemId }.remote(),
)
