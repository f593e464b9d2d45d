// Stands in for the app's REST API server: api/AnnouncementApi.kt's lists and pages (the latest personal one is in
// HomeRoutes.kt). The common list pages by last_id, newest first; the personal list is every announcement sent to this user.
package stubserver

data class AnnouncementResponse(val announcements: List<RemoteAnnouncement>)

fun Router.announcementRoutes() {
    fun Call.list(personal: Boolean) = state.home.announcements.filter { it.personal == personal }.sortedByDescending { it.startAt }
    get("api/v1/announcements") { c ->
        val all = c.list(personal = false)
        val from = c.query("last_id")?.let { id -> all.indexOfFirst { it.id == id } + 1 } ?: 0
        AnnouncementResponse(all.drop(from).take(ANNOUNCEMENT_PAGE).map { c.announcement(it.id) })
    }
    get("api/v1/announcements/{id}") { c -> c.announcement(c.path("id")) }
    get("api/v1/personal_announcements") { c -> AnnouncementResponse(c.list(personal = true).map { c.announcement(it.id) }) }
    get("api/v1/personal_announcements/{id}") { c -> c.announcement(c.path("id")) }
}

const val ANNOUNCEMENT_PAGE = 20
