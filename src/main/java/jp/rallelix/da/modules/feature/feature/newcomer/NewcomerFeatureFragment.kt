/*
 * Shows a newcomer feature's comics in a list, driven by the view model's feature state. Each
 * emitted state is rebuilt into a fresh list of rows, and a loading or error row is added only
 * when there are no comics to show. The fragment is also the listener for every comic row. It
 * turns each tap or impression into a tracking event, and a tap also navigates to that comic's
 * detail screen.
 */
package jp.rallelix.da.modules.feature.feature.newcomer

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import app.ui.error.ErrorItem
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.feature.R
import jp.rallelix.da.modules.feature.feature.databinding.FragmentNewcomerFeatureBinding
import jp.rallelix.da.modules.feature.feature.newcomer.NewcomerFeatureComicItem.NewcomerFeatureComicListener
import jp.rallelix.da.modules.model.palcy.ComicShrink
import app.loading.LoadingFillItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracker.event.ImpNewcomerFeatureComic as NewcomerFeatureImpressionEvent
import app.tracker.event.TapNewcomerFeatureComic as NewcomerFeatureTapEvent

class NewcomerFeatureFragment : PalcyLayoutFragment(R.layout.fragment_newcomer_feature), NewcomerFeatureComicListener {

    private val binding by viewBinding(FragmentNewcomerFeatureBinding::bind)
    private val viewModel: NewcomerViewModel by viewModel()
    private val args by navArgs<NewcomerFeatureFragmentArgs>()

    /**
     * Each comic's zero-based index becomes its sequence, so the third comic reports sequence 2 in
     * its tap and impression events.
     */
    private fun createItems(model: NewcomerFeatureModel): List<Group> {
        return model.newcomerFeature.comics.mapIndexed { i, comic ->
            NewcomerFeatureComicItem(model, comic, i, this)
        }
    }

    /**
     * Identifies this screen by the feature id passed in the navigation arguments.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.NewcomerFeature(args.newcomerFeatureId)

    override fun impressionComic(comic: ComicShrink, model: NewcomerFeatureModel, sequence: Int) {
        NewcomerFeatureImpressionEvent(model.newcomerFeature, comic, sequence).track()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = GroupieAdapter()
        val navController = findNavController()
        binding.toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph) { false })
        // Dividers take the shared colour and height resources and are inset on the left by the
        // divider inset dimension.
        binding.recyclerView.addItemDecoration(
            ResourceItemDecoration(
                requireContext(),
                adapter,
                colorResId = CoreR.color.divider,
                heightResId = CoreR.dimen.divider_height,
                marginLeftResIds = listOf(CoreR.dimen.divider_inset)
            )
        )
        binding.recyclerView.adapter = adapter
        // Observed with the view lifecycle, so updates stop when the view is destroyed even while
        // the fragment itself lives on.
        viewModel.featureState.observe(viewLifecycleOwner) { state ->
            val items = mutableListOf<Group>()
            // The model is read whatever the state kind, so when a loading or error state carries
            // one, its comics stay on screen.
            state.model?.also { model ->
                binding.toolbar.title = model.newcomerFeature.title
                items.addAll(createItems(model))
            }
            when (state) {
                is DataState.Error -> {
                    val errorMessage = state.error.getHttpErrorMessageWithCode()
                    // With nothing else to show, the error fills the list with a retry that
                    // reloads the same feature. Otherwise the comics stay and a short toast
                    // reports the error.
                    if (items.isEmpty()) {
                        items.add(ErrorItem(errorMessage) {
                            viewModel.loadFeature(args.newcomerFeatureId)
                        })
                    } else {
                        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
                is DataState.Loading -> {
                    // The filling loading row appears only when no comics are shown.
                    if (items.isEmpty()) {
                        items.add(LoadingFillItem())
                    }
                }
                is DataState.Success -> {
                    // no-op
                }
            }
            // The whole list is replaced on each state, and the adapter diffs the old rows against
            // the new ones.
            adapter.update(items)
        }
        // Requests the feature each time the view is created.
        viewModel.loadFeature(args.newcomerFeatureId)
    }

    /**
     * Tracks the tap before navigating to the detail screen for the tapped comic's id.
     */
    override fun tapComic(comic: ComicShrink, model: NewcomerFeatureModel, sequence: Int) {
        NewcomerFeatureTapEvent(model.newcomerFeature, comic, sequence).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }
}
