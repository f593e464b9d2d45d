/*
 * Destination for one personal announcement, at path personal_announcements/<id>.
 */
package jp.rallelix.da.modules.core.navigation

data class PersonalAnnouncementDetailNavigation(private val announcementId: String) :
    PalcyNavigation {
    override val pathList: List<String> get() = listOf("personal_announcements", announcementId)
}
