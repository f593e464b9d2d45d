/*
 * Fills in the personal-announcement variant of the shared detail screen, mirroring the general
 * one but keyed by a personal announcement id. That id sets the screen type and is what the
 * inherited viewModel's personal load method fetches. Link taps go to the personal tracking event.
 */
package jp.rallelix.da.modules.feature.announcement.personal

import androidx.navigation.fragment.navArgs
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.announcement.AnnouncementDetailBaseFragment
import jp.rallelix.da.modules.model.palcy.Announcement
import personalargs.PersonalAnnouncementDetailArgs
import tracker.announcement.TapPersonalAnnouncementDetailLink

class PersonalAnnouncementDetailFragment : AnnouncementDetailBaseFragment() {
    /**
     * Read lazily from the fragment's arguments on first access, so it needs those arguments
     * present first.
     */
    private val args: PersonalAnnouncementDetailArgs by navArgs()

    override val palcyScreenType: ScreenType
        get() = ScreenType.PersonalAnnouncementDetail(args.personalAnnouncementId)

    override val toolbarTitle: String
        get() = getString(R.string.personal_announcement)

    override fun loadAnnouncement() {
        viewModel.loadPersonalAnnouncement(args.personalAnnouncementId)
    }

    override fun tapAnnouncementDetailLink(announcement: Announcement, url: String) {
        TapPersonalAnnouncementDetailLink(announcement, url).track()
    }
}
