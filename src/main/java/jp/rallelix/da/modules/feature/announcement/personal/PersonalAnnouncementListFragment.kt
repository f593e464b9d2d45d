/*
 * Fills in the personal-announcement variant of the shared list screen. Pull-to-refresh and update
 * requests go to the inherited viewModel's personal list methods. A tapped item is reported to
 * personal tracking, then its id opens the personal detail screen.
 */
package jp.rallelix.da.modules.feature.announcement.personal

import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.navigation.PersonalAnnouncementDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.announcement.AnnouncementListBaseFragment
import jp.rallelix.da.modules.model.palcy.Announcement
import tracker.announcement.TapPersonalAnnouncementListItem

class PersonalAnnouncementListFragment : AnnouncementListBaseFragment() {
    override val palcyScreenType: ScreenType
        get() = ScreenType.PersonalAnnouncementList

    override val toolbarTitle: String
        get() = getString(R.string.personal_announcement)

    /**
     * Kept apart from the plain update below, since each maps to its own personal viewModel call.
     */
    override fun onPullRefreshAnnouncementListModel() {
        viewModel.pullRefreshPersonalAnnouncementListModel()
    }

    override fun updateAnnouncementListModel() {
        viewModel.updatePersonalAnnouncementListModel()
    }

    override fun onClickAnnouncement(announcement: Announcement) {
        // Tracked before navigating, so the tap is recorded even if the navigation call throws.
        TapPersonalAnnouncementListItem(announcement).track()
        val navigation = PersonalAnnouncementDetailNavigation(announcement.id)
        findNavController().navigate(palcyNavigation = navigation)
    }
}
