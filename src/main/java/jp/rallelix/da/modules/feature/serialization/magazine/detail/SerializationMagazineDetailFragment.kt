/*
 * Shows one serialization magazine's detail screen in Compose, backed by a view model that Koin
 * builds for the magazine id from the navigation arguments. The fragment collects the view model's
 * state and detail values and passes them to the screen composable. It turns item taps into
 * tracking and navigation to the comic detail, reload taps into a fresh load, and the back arrow
 * into the activity's back dispatcher.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tracking.SerialTrackEvent

class SerializationMagazineDetailFragment : PalcyFragment() {
    private val args: SerializationMagazineDetailFragmentArgs by navArgs()

    /**
     * The screen type is rebuilt from the arguments on every read, so it carries the same magazine
     * id the view model was created with.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SerializationMagazineDetail(args.magazineId)

    /**
     * parametersOf hands the id to the view model's definition through Koin, and the lazy delegate
     * resolves it on first use inside setContent.
     */
    private val viewModel by viewModel<MagazineDetailViewModel> {
        parametersOf(args.magazineId)
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val activity = requireActivity()

                // Both values are passed on as State objects rather than read here, so the screen
                // reads them itself and recomposes when they change.
                val state = viewModel.state.collectAsState()
                val detailDescriptionState = viewModel.detail.collectAsState()
                val lazyGridState = rememberLazyGridState()

                // Each item tap navigates to the comic's detail even when tracking is skipped
                // because the magazine is still null.
                SerializationMagazineDetailScreen(
                    uiState = state,
                    modelState = detailDescriptionState,
                    lazyGridState = lazyGridState,
                    onClickItem = { comic: SerializationComic ->
                        // Tracked only once the magazine details have been loaded
                        viewModel.detail.value?.magazine?.let { magazine ->
                            SerialTrackEvent.MagazineDetail(magazine, comic).track()
                        }
                        findNavController().navigate(
                            palcyNavigation = ComicDetailNavigation(comic.comic.id)
                        )
                    },
                    onReload = {
                        viewModel.loadMagazine(magazineId = args.magazineId)
                    },
                    onClickBackArrow = activity.onBackPressedDispatcher::onBackPressed,
                    windowSizeClass = calculateWindowSizeClass(activity)
                )
            }
        }
    }
}
