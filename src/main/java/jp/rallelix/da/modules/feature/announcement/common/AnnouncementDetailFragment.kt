/*
 * Fills in the general-announcement variant of the shared detail screen. The announcement id from
 * the navigation arguments sets the screen type and is what the inherited viewModel loads. Link
 * taps are reported through the general tracking event.
 */
package jp.rallelix.da.modules.feature.announcement.common

import androidx.navigation.fragment.navArgs
import commonargs.AnnouncementDetailArgs
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.announcement.AnnouncementDetailBaseFragment
import jp.rallelix.da.modules.model.palcy.Announcement
import tracker.announcement.TapAnnouncementDetailLink

class AnnouncementDetailFragment : AnnouncementDetailBaseFragment() {
    /**
     * Read lazily from the fragment's arguments on first access, so it can't be used before those
     * arguments exist.
     */
    private val args: AnnouncementDetailArgs by navArgs()

    override val palcyScreenType: ScreenType
        get() = ScreenType.AnnouncementDetail(args.announcementId)

    override val toolbarTitle: String
        get() = getString(R.string.announcement)

    override fun loadAnnouncement() {
        viewModel.loadAnnouncement(args.announcementId)
    }

    override fun tapAnnouncementDetailLink(announcement: Announcement, url: String) {
        TapAnnouncementDetailLink(announcement, url).track()
    }
}
