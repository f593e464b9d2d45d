/*
 * Navigation to one announcement: the path is "announcements" followed by the given id, so id "42"
 * gives [announcements, 42].
 */
package jp.rallelix.da.modules.core.navigation

data class AnnouncementDetailNavigation(
    private val announcementId: String,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf(
            ANNOUNCEMENTS,
            announcementId
        )

    companion object {
        private const val ANNOUNCEMENTS = "announcements"
    }
}
