/*
 * Shows a feature's comics on a Compose screen hosted by a fragment, and previews that screen.
 * FeatureFragment takes the feature id from its navigation arguments and gets a FeatureViewModel
 * built with that id. It collects the view model's state and feature flows and passes them to
 * FeatureScreen, together with callbacks for reload, item taps and back. FeatureScreen picks a
 * list or a grid from the window width class. It shows the comics once a model exists, and
 * otherwise a loading or error view chosen from the UI state. The preview functions feed
 * FeatureScreen fixed states through FeatureScreenPreviewCore.
 */
package jp.rallelix.da.modules.feature.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tracking.TapFeatureComic
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme.wrapContent
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.factory.palcymodel.FeatureFactory
import jp.rallelix.da.modules.feature.feature.FeatureState.Error as ErrorState
import jp.rallelix.da.modules.feature.feature.FeatureState.Loading as LoadingState
import jp.rallelix.da.modules.feature.feature.FeatureState.Initial

class FeatureFragment : PalcyFragment(), PalcyScreenTypeProvider {
    /**
     * The featureId from these arguments is used for the view model, the reload, the tap tracking
     * and the screen type.
     */
    private val args: FeatureFragmentArgs by navArgs()
    /**
     * Koin builds the view model with the feature id as its parameter, and the lambda reads args
     * when the view model is first accessed.
     */
    private val viewModel: FeatureViewModel by viewModel { parametersOf(args.featureId) }

    /**
     * collectAsState turns each view model flow into Compose State, so FeatureScreen recomposes
     * whenever the UI state or the loaded feature changes. The window size class is computed from
     * the activity.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val state = viewModel.state.collectAsState()
                val feature = viewModel.feature.collectAsState()
                FeatureScreen(
                    state,
                    feature,
                    {
                        // Reloads with the same id that the view model was created with.
                        viewModel.loadFeature(args.featureId)
                    },
                    { comic: ComicLineModel ->
                        TapFeatureComic(
                            args.featureId,
                            comic.comicId,
                            comic.comicTitle
                        ).track()
                        // The tap is tracked with the feature id, comic id and title first, and
                        // only then is the comic detail screen for that comic id opened.
                        findNavController().navigate(
                            palcyNavigation = ComicDetailNavigation(
                                comic.comicId
                            )
                        )
                    },
                    requireActivity().onBackPressedDispatcher::onBackPressed,
                    calculateWindowSizeClass(requireActivity())
                )
            }
        }
    }

    /**
     * Reports this screen as the feature screen for the current id. It reads args, so the
     * fragment's navigation arguments must be present.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Feature(
            args.featureId
        )
}

/**
 * The screen holds no data of its own. Data arrives through State parameters and actions through
 * callbacks, which lets the previews drive it with fixed values.
 */
@Composable
internal fun FeatureScreen(
    uiState: State<FeatureState>,
    modelState: State<FeatureModel?>,
    onReload: () -> Unit,
    onItemClick: (ComicLineModel) -> Unit,
    onClickBackArrow: () -> Unit,
    windowSizeClass: WindowSizeClass,
) {
    // Shared by the app bar and the list (compact width) or grid (wider widths)
    val state: ScrollableState = when (windowSizeClass.widthSizeClass) {
        // For example, a Compact-width phone window gets a LazyListState and any wider class gets
        // a LazyGridState. The casts further down rely on their when using the same branches as
        // this one.
        WindowWidthSizeClass.Compact -> rememberLazyListState()
        else -> rememberLazyGridState()
    }
    wrapContent {
        // The title is an empty string until a model has loaded, because a null model's title
        // becomes empty through orEmpty.
        Scaffold(
            topBar = {
                val title = modelState.value?.title.orEmpty()
                AppBar(
                    state = state,
                    title = title,
                    content = {
                        AppBarArrowBackIconButton(onClick = onClickBackArrow)
                    },
                )
            },
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // A present model takes priority over uiState, so once comics exist they stay on
                // screen whatever the state is. The crossfade animates the change between a null
                // model and a loaded one.
                Crossfade(modelState.value) { model ->
                    if (model != null) {
                        // This must branch the same way as the creation of state above; otherwise
                        // the cast to LazyListState or LazyGridState throws ClassCastException.
                        when (windowSizeClass.widthSizeClass) {
                            WindowWidthSizeClass.Compact -> {
                                FeatureItemList(
                                    state = state as LazyListState,
                                    comics = model.comics,
                                    onItemClick = onItemClick,
                                )
                            }

                            else -> {
                                FeatureGrid(
                                    lazyGridState = state as LazyGridState,
                                    comics = model.comics,
                                    onItemClick = onItemClick,
                                )
                            }
                        }
                    } else {
                        // Without a model, the UI state decides. ErrorState shows the error view
                        // with its message and a reload button, and every other state, including
                        // Initial and Loading, shows the loading indicator.
                        Crossfade(uiState.value) { state ->
                            when (state) {
                                is ErrorState -> {
                                    // buttonAction calls onReload, which in the fragment reloads
                                    // the same feature id.
                                    PalcyError(
                                        modifier = Modifier.fillMaxSize(),
                                        message = state.errorMessage,
                                        buttonAction = onReload,
                                    )
                                }

                                else -> {
                                    PalcyLoading(modifier = Modifier.fillMaxSize())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each preview is rendered in three window setups: the default device, a Pixel C, and a Pixel C at
 * 900 by 1280 dp.
 */
@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FeatureScreenLoadingPreview() {
    // A null model with LoadingState falls through to the loading indicator.
    FeatureScreenPreviewCore(uiState = LoadingState, model = null)
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FeatureScreenErrorPreview() {
    // The model is null and the state is an error with a null message, so the error view is shown.
    FeatureScreenPreviewCore(uiState = ErrorState(null), model = null)
}

@Preview
@Preview(device = Devices.PIXEL_C)
@Preview(device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun FeatureScreenSuccessPreview() {
    // Uses the default model built by FeatureFactory, so comics are shown even though the state is
    // Initial.
    FeatureScreenPreviewCore(uiState = Initial)
}

/**
 * Wraps the fixed values in remembered mutable states to match FeatureScreen's State parameters;
 * remember keeps the same state objects across recompositions. All callbacks do nothing.
 */
@Composable
private fun FeatureScreenPreviewCore(
    model: FeatureModel? = FeatureModel(FeatureFactory.createFeature()),
    uiState: FeatureState
) {
    FeatureScreen(
        uiState = remember { mutableStateOf(uiState) },
        modelState = remember { mutableStateOf(model) },
        onReload = {},
        onItemClick = {},
        onClickBackArrow = {},
        windowSizeClass = getWindowSizeClassForPreview()
    )
}
