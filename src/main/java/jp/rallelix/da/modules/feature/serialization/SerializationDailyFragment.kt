/*
 * Shows today's serialized comics in a two-column grid fed by a SerializationViewModel shared with
 * the activity, and logs scroll depth and taps. onViewCreated sets up the RecyclerView, rebuilds
 * the items from each serialization emission, and collects scroll requests from a shared
 * screen-type flow. It scrolls to the top only while the view is resumed and the request names
 * today's day-of-week screen. onPause records how far the list was scrolled, and onDestroyView
 * unhooks the adapter from the view.
 */
package jp.rallelix.da.modules.feature.serialization

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupieAdapter
import jp.rallelix.da.modules.feature.serialization.item.SerializationComicItem
import jp.rallelix.da.modules.feature.serialization.item.SerializationComicItem.SerializationComicItemListener as SerializationItemListener
import jp.rallelix.da.modules.core.extensions.scrollPercentage
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.LegacyItemDecoration as GridItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel as ScrollerViewModel
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.core.interfaces.Dispatcher.dispatch
import jp.rallelix.da.modules.feature.serialization.databinding.FragmentSerializationDailyBinding
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import kotlinx.coroutines.launch
import comicnavigation.ComicNavigation
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.tracking.ScrollDetailEvent
import app.tracking.SerialTrackEvent

class SerializationDailyFragment : Fragment(R.layout.fragment_serialization_daily), SerializationItemListener, PalcyScreen {

    private val viewModel: SerializationViewModel by sharedViewModel()
    private val scrollerViewModel: ScrollerViewModel by sharedViewModel()
    private val groupieAdapter = GroupieAdapter()
    private val binding by viewBinding(FragmentSerializationDailyBinding::bind)
    /**
     * The ordinal of DayOfWeek.today() is taken on every read, so the screen type follows the
     * current day rather than the day the fragment was created.
     */
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.SerializationDayOfWeek(DayOfWeek.today().ordinal)

    companion object {
        // Column count of the grid; GridSpanSizeLookup decides whether an item takes one column or
        // both.
        private const val MAX_SPAN_SIZE = 2

        fun newInstance(): SerializationDailyFragment {
            return SerializationDailyFragment()
        }
    }

    override fun onDestroyView() {
        // The adapter is a field of the fragment, which outlives its view, so the old RecyclerView
        // is detached from it before the view goes away.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Read before super.onPause while the list is still laid out, so the tracked percentage
        // reflects where the user left it.
        binding.recyclerView.scrollPercentage
            .let { ScrollDetailEvent.DayOfWeekDetailEvent(DayOfWeek.today(), it) }
            .track()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerView) {
            addItemDecoration(GridItemDecoration())
            adapter = groupieAdapter
            layoutManager = GridLayoutManager(context, MAX_SPAN_SIZE).apply {
                spanSizeLookup = GridSpanSizeLookup()
            }
        }

        // Every emission replaces the whole item list; GroupieAdapter.update diffs it against the
        // current items.
        viewModel.serialization.observe(viewLifecycleOwner) {
            groupieAdapter.update(
                it.dailySerialization.comics.map { comic ->
                    SerializationComicItem(1, comic, this@SerializationDailyFragment)
                }
            )
        }

        // Both are captured once, so the collector checks the state of the same view lifecycle
        // whose scope runs it, and collection stops when that view is destroyed.
        val scrollFlow = scrollerViewModel.sharedFlow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            scrollFlow
                .collect {
                    // Requests arriving while this page is not resumed are ignored, so a hidden
                    // page does not scroll.
                    if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        when (it) {
                            // Matches by equality with a fresh SerializationDayOfWeek for today,
                            // so a request carrying another day's ordinal falls to the else
                            // branch.
                            PalcyScreen.ScreenType.SerializationDayOfWeek(DayOfWeek.today().ordinal) -> {
                                binding.recyclerView.smoothScrollToPosition(0)
                            }
                            else -> {
                                // Do Nothing
                            }
                        }
                    }
                }
        }
    }

    override fun tapSerializationComic(serializationComic: SerializationComic) {
        // The tap is tracked before navigation is dispatched, so it is logged even if opening the
        // comic leaves this screen.
        SerialTrackEvent.Week(DayOfWeek.today(), serializationComic).track()
        dispatch(ComicNavigation.open(requireActivity(), serializationComic.comic.id))
    }

    private inner class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Items that implement SpanSizeProvider set their own width; with MAX_SPAN_SIZE 2, a
            // spanSize of 2 fills a row and 1 fills half.
            return (groupieAdapter.getItem(position) as? SpanSizeProvider)?.spanSize ?: 0
        }
    }
}
