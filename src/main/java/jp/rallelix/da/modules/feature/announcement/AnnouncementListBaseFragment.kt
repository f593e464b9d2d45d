/*
 * Shows an announcement list as a Compose screen inside a fragment and leaves fetching,
 * pull-to-refresh and click handling to subclasses. The Compose screen and the subclass hooks
 * share one view model, and the screen's callbacks call back into the abstract methods. The list
 * is updated on every resume, so it reloads each time the fragment returns to the foreground.
 */
package jp.rallelix.da.modules.feature.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.theme.AppTheme
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.model.palcy.Announcement
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AnnouncementListBaseFragment : PalcyFragment() {
    /**
     * Koin supplies this lazily on first access, so subclasses can use it inside their hooks.
     */
    protected val viewModel: AnnouncementListViewModel by viewModel()

    abstract val toolbarTitle: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = ComposeView(requireContext())
        v.setContent {
            AppTheme.wrapContent {
                AnnouncementListScreen(
                    viewModel,
                    toolbarTitle,
                    onRefresh = { updateAnnouncementListModel() },
                    onPullRefresh = { onPullRefreshAnnouncementListModel() },
                    onClickBackArrow = requireActivity().onBackPressedDispatcher::onBackPressed,
                    onClickAnnouncement = { onClickAnnouncement(it) }
                )
            }
        }
        return v
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume and every later one, so subclass updates must allow
        // repeated calls.
        updateAnnouncementListModel()
    }

    abstract fun onPullRefreshAnnouncementListModel()

    abstract fun updateAnnouncementListModel()

    abstract fun onClickAnnouncement(announcement: Announcement)

    abstract override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
}
