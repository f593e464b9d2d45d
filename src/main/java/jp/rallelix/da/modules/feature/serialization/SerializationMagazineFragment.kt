/*
 * Shows a scrolling list of simul magazines, each with a header and a grid of comics, and turns
 * taps on them into navigation. Each emission of the shared serialization data rebuilds the
 * adapter's content, with this fragment passed to the header and grid items as their tap listener.
 * A shared screen-type flow can scroll the list back to the top, and the scroll percentage is
 * tracked on every pause.
 */
package jp.rallelix.da.modules.feature.serialization

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import jp.rallelix.da.modules.core.extensions.scrollPercentage
import jp.rallelix.da.modules.core.interfaces.LegacyItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.SerializationMagazinesNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.serialization.databinding.FragmentSerializationMagazineBinding
import jp.rallelix.da.modules.feature.serialization.item.SerializationImageItem
import jp.rallelix.da.modules.feature.serialization.item.SerializationMagazineGrid
import jp.rallelix.da.modules.feature.serialization.item.SerializationMagazineHeaderItem
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.tracking.ScrollDetailEvent
import app.extensions.viewBinding

class SerializationMagazineFragment :
    PalcyLayoutFragment(R.layout.fragment_serialization_magazine),
    SerializationMagazineHeaderItem.MagazineHeaderListener,
    SerializationMagazineGrid.ComicTapListener {
    private val viewModel: SerializationViewModel by sharedViewModel()
    private val scrollerViewModel: ScreenTypeViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentSerializationMagazineBinding::bind)
    /**
     * The adapter belongs to the fragment instance, so it outlives each view that is created and
     * destroyed, which is why onDestroyView detaches it.
     */
    private val groupieAdapter = GroupieAdapter()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SerializationMagazine

    override fun onDestroyView() {
        // Detaches the adapter so the adapter, which this fragment keeps, stops holding the
        // destroyed view's RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The percentage is read before super.onPause, while the view is still in place.
        binding.recyclerView.scrollPercentage.also {
            ScrollDetailEvent.MagazineEvent(it).track()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.dismissUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            addItemDecoration(LegacyItemDecoration())
            adapter = groupieAdapter
        }
        // The whole list is rebuilt on each emission and passed to update. For example, two
        // magazines A and B give five groups: image, header A, grid A, header B, grid B.
        viewModel.serialization.observe(viewLifecycleOwner) {
            val items = mutableListOf<Group>()
            items.add(SerializationImageItem())
            it.magazineSerialization.simulMagazines.forEach { magazine ->
                items.add(SerializationMagazineHeaderItem(magazine, this))
                items.add(SerializationMagazineGrid(magazine, this))
            }
            groupieAdapter.update(items)
        }
        // Scrolls back to the top when this screen's type is emitted while the view is resumed
        val screenTypes = scrollerViewModel.sharedFlow
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            screenTypes.collect {
                // Screen types collected while the view is not resumed are dropped rather than
                // deferred.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (it is PalcyScreenTypeProvider.ScreenType.SerializationMagazine) {
                        binding.recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun tapMagazineMore(simulMagazine: SimulMagazine) {
        // Only the magazine id is carried to the magazines screen.
        val navigation = SerializationMagazinesNavigation(simulMagazine.id)
        findNavController().navigate(palcyNavigation = navigation)
    }

    override fun tapSerializationMagazineComic(comicId: String) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comicId))
    }

    companion object {
        /**
         * Takes no arguments, so the new fragment has no arguments bundle.
         */
        fun create() = SerializationMagazineFragment()
    }
}
