/*
 * Shows a comic episode viewer as a Compose screen inside a fragment and connects each of the
 * screen's callbacks to navigation, sharing, full-screen control or a one-time dialog. The episode
 * purchase result comes in as a navigation argument. It is the creation parameter of the view
 * model and also supplies the comic and episode ids reported as the screen type. Back pops the
 * navigation stack, and the other destinations are pushed through the same nav controller. A
 * stored timestamp limits the ticket description dialog to the first successful favorite.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.preferences2.PreferencesStore
import app.theme.AppTheme
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.DalreroWriteNavigation
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.PurchaseCoinNavigation
import jp.rallelix.da.modules.core.navigation.SkyflagAppRewardNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.notification.ComicTicketDescriptionDialogActivity
import jp.rallelix.da.modules.core.notification.showNotificationPrompt
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.share
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewerFragment : PalcyFragment() {
    /**
     * Reading this resolves the view model, and through it the navigation arguments, so it only
     * works once the fragment has its arguments.
     */
    override val palcyScreenType: ScreenType
        get() = ScreenType.Viewer(viewModel.episodeBuyResult.comic.id, viewModel.episodeBuyResult.episode.id)
    private val args: ViewerFragmentArgs by navArgs()
    /**
     * The parameter lambda runs only when a new view model is created; a retained instance keeps
     * the purchase result it was first built with.
     */
    private val viewModel: ViewerViewModel by viewModel {
        parametersOf(args.episodeBuyResult)
    }
    /**
     * Lazy, so the activity is only required when the bound setFullScreen reference is first built
     * during composition, after the fragment is attached.
     */
    private val fullScreenManager: FullScreenController by lazy {
        FullScreenController(requireActivity())
    }
    /**
     * Holds the timestamp that decides whether the ticket description dialog has already been
     * handled.
     */
    private val sharedPreferences: PreferencesStore by inject()
    /**
     * The content is set before the view is returned; composition itself runs once the view is
     * attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme.wrapContent {
                Viewer(
                    viewModel = viewModel,
                    onNavigationButtonClick = {
                        findNavController().popBackStack()
                    },
                    navigateToDalreroWrite = { comic, episode ->
                        findNavController().navigate(
                            palcyNavigation = DalreroWriteNavigation(
                                comicId = comic.id,
                                episodeId = episode.id,
                            )
                        )
                    },
                    navigateToComic = { recommendedComic ->
                        findNavController().navigate(
                            palcyNavigation = ComicDetailNavigation(
                                comicId = recommendedComic.id,
                            )
                        )
                    },
                    navigateToGiftbox = {
                        findNavController().navigate(palcyNavigation = GiftBoxNavigation)
                    },
                    openComicShareChooser = { comic ->
                        comic.share(
                            activity = requireActivity(),
                            chooserTitle = getString(R.string.share_subject)
                        )
                    },
                    openPurchaseCoin = {
                        findNavController().navigate(palcyNavigation = PurchaseCoinNavigation)
                    },
                    openSkyflagAppReward = {
                        findNavController().navigate(palcyNavigation = SkyflagAppRewardNavigation)
                    },
                    openGiftbox = {
                        findNavController().navigate(palcyNavigation = GiftBoxNavigation)
                    },
                    onFavoriteSucceeded = {
                        // Only shown the first time, and not when the notification prompt is shown instead
                        if (sharedPreferences.comicTicketDescriptionDialogOpenedTimestamp == 0L) {
                            // The timestamp is stored before either prompt is shown. A first
                            // favorite with a stored value of 0 records the current time, and
                            // every later favorite sees a non-zero value and shows nothing.
                            sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
                            // When the notification prompt is shown, the description dialog is
                            // skipped for good, because the timestamp is already set.
                            if (!requireActivity().showNotificationPrompt()) {
                                // The dialog is its own activity, started from the host activity
                                // rather than from inside the Compose tree.
                                ComicTicketDescriptionDialogActivity.start(requireActivity())
                            }
                        }
                    },
                    setFullScreen = fullScreenManager::setFullScreen,
                    shouldShowTutorial = args.isTutorial,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
