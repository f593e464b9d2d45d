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
import parameters.KoinParameters
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the Compose Viewer screen and turns its callbacks into navigation, sharing, dialogs and
 * full-screen changes.
 */
class ViewerFragment : PalcyFragment() {
    /**
     * Built from the ViewModel's episodeBuyResult, so reading it also creates the ViewModel from
     * the navigation arguments.
     */
    override val palcyScreenType: ScreenType
        get() = ScreenType.Viewer(viewModel.episodeBuyResult.comic.id, viewModel.episodeBuyResult.episode.id)
    private val args: ViewerFragmentArgs by navArgs()
    /**
     * The ViewModel gets the episodeBuyResult passed in the navigation arguments, not a value it
     * loads itself.
     */
    private val viewModel: ViewerViewModel by viewModel {
        KoinParameters.parametersOf(args.episodeBuyResult)
    }
    /**
     * Lazy because requireActivity() throws before the fragment is attached; it is created on the
     * first full-screen change.
     */
    private val fullScreenManager: FullScreenController by lazy {
        FullScreenController(requireActivity())
    }
    private val sharedPreferences: PreferencesStore by inject()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme.wrapContent {
                Viewer(
                    viewModel = viewModel,
                    onBackClick = {
                        findNavController().popBackStack()
                    },
                    onDalreRoClick = { comic, episode ->
                        findNavController().navigate(
                            DalreroWriteNavigation(
                                comicId = comic.id,
                                episodeId = episode.id,
                            )
                        )
                    },
                    onRecommendedComicClick = { recommendedComic ->
                        findNavController().navigate(
                            ComicDetailNavigation(
                                comicId = recommendedComic.id,
                            )
                        )
                    },
                    onMyPageClick = {
                        findNavController().navigate(GiftBoxNavigation)
                    },
                    onShareClick = { comic ->
                        comic.share(
                            activity = requireActivity(),
                            subject = getString(R.string.share_subject)
                        )
                    },
                    onPurchaseCoinClick = {
                        findNavController().navigate(PurchaseCoinNavigation)
                    },
                    onSkyflagClick = {
                        findNavController().navigate(SkyflagAppRewardNavigation)
                    },
                    onMyPageFreeTicketClick = {
                        findNavController().navigate(GiftBoxNavigation)
                    },
                    onComicTicketHelpShow = {
                        // Only shown the first time, and not when the notification prompt is shown instead
                        if (sharedPreferences.getComicTicketDescriptionDialogOpenedTimestamp() == 0L) {
                            // The timestamp is saved before choosing what to show. A zero value
                            // means never shown, so even when the notification prompt takes the
                            // slot, the ticket dialog will not appear later.
                            sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
                            // The ticket description dialog opens only when
                            // showNotificationPrompt() returns false.
                            if (!requireActivity().showNotificationPrompt()) {
                                ComicTicketDescriptionDialogActivity.start(requireActivity())
                            }
                        }
                    },
                    onFullScreenChanged = fullScreenManager::setFullScreen,
                    isTutorial = args.isTutorial,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
