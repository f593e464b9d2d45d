// Stands in for the app's REST API server: api/StampRallyApi.kt, the list of the user's stamp rallies.
package stubserver

/** The stamp rallies (events) the user took part in, newest first, as the event history lists them. */
fun Router.stampRallyRoutes() {
    get("api/v1/stamprally_sheets") { c ->
        RemoteStampRallySheets(c.state.stamprallySheets.map { RemoteShrinkStampRallySheet(it.id, it.title, c.url("images/stamprally/${it.id}.png")) })
    }
}

/** A stamp rally the user joined. */
class StamprallySheet(val id: String = "", val title: String = "")

data class RemoteStampRallySheets(val stamprallySheets: List<RemoteShrinkStampRallySheet>)

data class RemoteShrinkStampRallySheet(val id: String, val title: String, val headerImageUrl: String)
