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

class FeatureFragment : PalcyFragment(), PalcyScreenTypeProvider {
    private val args: FeatureFragmentArgs by navArgs()
    /**
     * The feature id from the navigation arguments is a Koin parameter, so the arguments must be
     * present when the view model is first read.
     */
    private val viewModel: FeatureViewModel by viewModel { parametersOf(args.featureId) }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Both flows are collected as state, so the screen recomposes when the load state
                // or the feature data changes.
                val state = viewModel.state.collectAsState()
                val feature = viewModel.feature.collectAsState()
                FeatureScreen(
                    state,
                    feature,
                    {
                        // Reloading reuses the id the view model was created with.
                        viewModel.loadFeature(args.featureId)
                    },
                    { comic: ComicLineModel ->
                        TapFeatureComic(
                            args.featureId,
                            comic.comicId,
                            comic.comicTitle
                        ).track()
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
     * The screen type embeds the feature id, so two different features give different values.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Feature(
            args.featureId
        )
}
