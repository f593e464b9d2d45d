/*
 * Shows the serialized comics for one day of the week in a two-column grid, with the day read back
 * from the fragment's arguments. When the view is created, it sets up the RecyclerView and
 * observes the shared SerializationViewModel, picking out that day's list. It also collects
 * screen-type events from the shared ScreenTypeViewModel and scrolls back to the top when its own
 * day is reselected. Pausing reports how far the list was scrolled, and tapping a comic tracks the
 * tap before navigating to that comic's detail screen.
 */
package jp.rallelix.da.modules.feature.serialization

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupieAdapter
import jp.rallelix.da.modules.core.extensions.scrollPercentage
import jp.rallelix.da.modules.core.interfaces.LegacyItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.serialization.databinding.FragmentSerializationDayofweekBinding
import jp.rallelix.da.modules.feature.serialization.item.SerializationComicItem
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import app.tracking.ScrollDetailEvent
import app.tracking.SerialTrackEvent
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SerializationDayOfWeekFragment : PalcyLayoutFragment(R.layout.fragment_serialization_dayofweek), SerializationComicItem.SerializationComicItemListener {
    private val viewModel: SerializationViewModel by sharedViewModel()
    private val scrollerViewModel: ScreenTypeViewModel by sharedViewModel()
    private val groupieAdapter = GroupieAdapter()
    private val binding by viewBinding(FragmentSerializationDayofweekBinding::bind)

    /**
     * Reads the day stored by newInstance; requireArguments throws if the fragment was created
     * without arguments.
     */
    internal val dayOfWeek: DayOfWeek by lazy {
        requireArguments()[KEY_DAY_OF_WEEK] as DayOfWeek
    }

    /**
     * Carries the day's ordinal, which is the value the reselection check in onViewCreated
     * compares against to decide whether to scroll this fragment.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType get() = PalcyScreenTypeProvider.ScreenType.SerializationDayOfWeek(dayOfWeek.ordinal)

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so detaching it here drops the
        // link between the destroyed RecyclerView and the adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Runs on every pause and reads the view binding, so it depends on the view still existing
        // at that point.
        ScrollDetailEvent.DayOfWeekDetailEvent(
            dayOfWeek,
            binding.recyclerView.scrollPercentage
        ).track()
        super.onPause()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            addItemDecoration(LegacyItemDecoration())
            adapter = groupieAdapter
            // The grid has MAX_SPAN_SIZE (2) columns, and each item's width comes from
            // ItemSpanSizeLookup.
            layoutManager = GridLayoutManager(context, MAX_SPAN_SIZE).apply {
                spanSizeLookup = ItemSpanSizeLookup()
            }
        }
        viewModel.serialization.observe(viewLifecycleOwner) { serialization ->
            val comics = when (dayOfWeek) {
                DayOfWeek.MONDAY -> serialization.dayOfWeekSerialization.monday
                DayOfWeek.TUESDAY -> serialization.dayOfWeekSerialization.tuesday
                DayOfWeek.WEDNESDAY -> serialization.dayOfWeekSerialization.wednesday
                DayOfWeek.THURSDAY -> serialization.dayOfWeekSerialization.thursday
                DayOfWeek.FRIDAY -> serialization.dayOfWeekSerialization.friday
                DayOfWeek.SATURDAY -> serialization.dayOfWeekSerialization.saturday
                DayOfWeek.SUNDAY -> serialization.dayOfWeekSerialization.sunday
            }
            // The first comic spans the full row, the rest take one column each.
            groupieAdapter.update(comics.mapIndexed { index, serializationComic -> SerializationComicItem(if (index == 0) MAX_SPAN_SIZE else 1, serializationComic, this@SerializationDayOfWeekFragment) })
        }
        val screenTypeFlow = scrollerViewModel.sharedFlow
        // Captured once so the collector checks the state of the same view lifecycle it was
        // launched in; the coroutine is cancelled when that view is destroyed.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            screenTypeFlow.collect {
                // Scroll back to the top when this day's tab is reselected while shown.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (it is PalcyScreenTypeProvider.ScreenType.SerializationDayOfWeek && it.dayOfWeekOrdinal == dayOfWeek.ordinal) {
                        binding.recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun tapSerializationComic(serializationComic: SerializationComic) {
        // The tap is tracked before navigating, while this fragment is still the current
        // destination.
        SerialTrackEvent.Week(dayOfWeek, serializationComic).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(serializationComic.comic.id))
    }

    private inner class ItemSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Takes the width each SerializationComicItem was built with: for three comics the spans
         * are 2, 1, 1, so the first fills a row and the next two share one.
         */
        override fun getSpanSize(position: Int): Int =
            (groupieAdapter.getItem(position) as? SpanSizeProvider)?.spanSize ?: 0
    }

    companion object {
        private const val MAX_SPAN_SIZE = 2
        private const val KEY_DAY_OF_WEEK = "key_day_of_week"
        /**
         * Storing the day in the arguments bundle lets a recreated fragment read the same day back
         * through dayOfWeek.
         */
        fun newInstance(dayOfWeek: DayOfWeek): SerializationDayOfWeekFragment = SerializationDayOfWeekFragment().apply {
            arguments = bundleOf(KEY_DAY_OF_WEEK to dayOfWeek)
        }
    }
}
