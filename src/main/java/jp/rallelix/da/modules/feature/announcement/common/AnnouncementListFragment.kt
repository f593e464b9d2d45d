/*
 * Fills in the general-announcement variant of the shared list screen. Refresh and update requests
 * go to the inherited viewModel's general list methods. A tapped item is first reported to
 * tracking, then opened in the general detail screen by its id.
 */
package jp.rallelix.da.modules.feature.announcement.common

import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.navigation.AnnouncementDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.announcement.AnnouncementListBaseFragment
import jp.rallelix.da.modules.model.palcy.Announcement
import tracker.announcement.TapAnnouncementListItem

class AnnouncementListFragment : AnnouncementListBaseFragment() {
    override val palcyScreenType: ScreenType
        get() = ScreenType.AnnouncementList

    override val toolbarTitle: String
        get() = getString(R.string.announcement)

    /**
     * Pull-to-refresh is kept apart from the plain update below, and each maps to its own general
     * viewModel call.
     */
    override fun onPullRefreshAnnouncementListModel() {
        viewModel.pullRefreshAnnouncementListModel()
    }

    override fun updateAnnouncementListModel() {
        viewModel.updateAnnouncementListModel()
    }

    override fun onClickAnnouncement(announcement: Announcement) {
        // Tracking comes first, so the tap is recorded even if the navigation call below throws.
        TapAnnouncementListItem(announcement).track()
        val navigation = AnnouncementDetailNavigation(announcement.id)
        findNavController().navigate(palcyNavigation = navigation)
    }
}
