/*
 * Singleton destination for the personal announcement list, at path personal_announcements.
 */
package jp.rallelix.da.modules.core.navigation

object PersonalAnnouncementsNavigation : PalcyNavigation {
    override val pathList: List<String> get() = listOf("personal_announcements")
}
