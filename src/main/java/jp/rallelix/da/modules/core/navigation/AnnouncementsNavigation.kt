/*
 * A singleton navigation whose path holds only the "announcements" segment, with no id.
 */
package jp.rallelix.da.modules.core.navigation

object AnnouncementsNavigation : PalcyNavigation {

    private const val ANNOUNCEMENTS = "announcements"

    override val pathList: List<String>
        get() = listOf(
            ANNOUNCEMENTS)
}
