/*
 * Shows the serialization week as an endlessly repeating horizontal pager tied to a row of seven
 * day tabs. onViewCreated builds the tabs in DayOfWeek order, so a tab's index equals its day's
 * ordinal. It then starts the pager on today's day near the middle of its range. Two listeners
 * keep tabs and pager in step: a tab tap moves the pager within its current stretch of pages, and
 * a page change selects the matching tab and reports a new day to the shared view model. Badge
 * updates and scroll-to-top requests arrive through the two shared view models.
 */
package jp.rallelix.da.modules.feature.serialization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.extensions.stringHashCode
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.serialization.databinding.FragmentSerializationWeekBinding
import jp.rallelix.da.modules.feature.serialization.databinding.TabItemBinding
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import kotlinx.coroutines.launch
import app.serialization.model.SerializationWeekBadge
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class SerializationWeekFragment :
    PalcyLayoutFragment(jp.rallelix.da.modules.feature.serialization.R.layout.fragment_serialization_week) {

    companion object {
        fun create() = SerializationWeekFragment()
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SerializationWeek

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so their state and
     * screen-type events are shared with other fragments there.
     */
    private val viewModel: SerializationViewModel by sharedViewModel()

    private val scrollerViewModel: ScreenTypeViewModel by sharedViewModel()

    private val binding: FragmentSerializationWeekBinding by viewBinding(FragmentSerializationWeekBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = WeekPagerAdapter()
        // Clearing first leaves exactly one tab per day, so tab index, DayOfWeek ordinal and the
        // getTabAt lookups below all agree.
        binding.tabLayout.removeAllTabs()
        DayOfWeek.values().forEach { dayOfWeek ->
            val newTab = binding.tabLayout.newTab()
            val tabBinding = TabItemBinding.inflate(
                LayoutInflater.from(newTab.view.context),
                newTab.view,
                false
            )
            newTab.customView = tabBinding.root
            tabBinding.title.text = when (dayOfWeek) {
                DayOfWeek.SUNDAY -> getString(R.string.day_of_week_sunday)
                DayOfWeek.MONDAY -> getString(R.string.day_of_week_monday)
                DayOfWeek.TUESDAY -> getString(R.string.day_of_week_tuesday)
                DayOfWeek.WEDNESDAY -> getString(R.string.day_of_week_wednesday)
                DayOfWeek.THURSDAY -> getString(R.string.day_of_week_thursday)
                DayOfWeek.FRIDAY -> getString(R.string.day_of_week_friday)
                DayOfWeek.SATURDAY -> getString(R.string.day_of_week_saturday)
            }
            binding.tabLayout.addTab(newTab)
        }
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            this.adapter = adapter
            // The callback is registered afterwards, so this unanimated initial jump is not
            // reported to it; the start day's tab is selected here instead.
            setCurrentItem(adapter.getStartPosition(), false)
            registerOnPageChangeCallback(PageChangeListener())
        }
        // The start day's tab is selected before the tab listener is added, so this selection does
        // not move the pager again.
        binding.tabLayout.getTabAt(DayOfWeek.fromIndex(adapter.getStartPosition()).ordinal)?.select()
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
        // Each badge emission is applied to every tab, and only the tab whose ordinal matches the
        // badge's day can show its image.
        viewModel.dayStatus.observe(viewLifecycleOwner) { weekBadge ->
            repeat(binding.tabLayout.tabCount) { index ->
                updateWeekBadge(weekBadge!!, index)
            }
        }

        // Scroll to top when this screen is re-selected while resumed
        val screenTypes = scrollerViewModel.sharedFlow
        val lifecycleOwner = viewLifecycleOwner
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed;
        // events that arrive while the view is not resumed are dropped, not deferred.
        lifecycleOwner.lifecycleScope.launch {
            screenTypes.collect {
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (it is PalcyScreenTypeProvider.ScreenType.SerializationWeek) {
                        scrollToTop()
                    }
                }
            }
        }
    }

    /**
     * Passes the request on as a SerializationDayOfWeek event carrying the ordinal of the day on
     * the current page.
     */
    private fun scrollToTop() {
        val current = binding.viewPager.currentItem
        val dayOfWeek = DayOfWeek.fromIndex(current)
        scrollerViewModel.emitScreenType(
            PalcyScreenTypeProvider.ScreenType.SerializationDayOfWeek(dayOfWeek.ordinal)
        )
    }

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Moves by the difference of ordinals from the current position, staying in the same
            // stretch of pages. For example, if the tapped tab maps to ordinal 1 and the current
            // page's day has ordinal 5, moveSize is -4 and the pager scrolls smoothly from
            // position p to p - 4.
            val dayOfLastWeek = DayOfWeek.fromIndex(tab.position)
            val currentWeek = DayOfWeek.fromIndex(binding.viewPager.currentItem)
            val moveSize = dayOfLastWeek.ordinal - currentWeek.ordinal
            val newIndex = binding.viewPager.currentItem + moveSize
            binding.viewPager.currentItem = newIndex
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Nothing to do
        }

        /**
         * Tapping the already selected tab asks the current day's page to scroll to top.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
            scrollToTop()
        }
    }

    /**
     * Mirrors pager movement onto the tabs and keeps the last two scroll states, which tell a user
     * drag apart from a settle started in code, such as a tab tap.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var previousScrollState = ViewPager2.SCROLL_STATE_IDLE
        private var scrollState = ViewPager2.SCROLL_STATE_IDLE
        /**
         * Set when the listener is created, which is after the pager has jumped to its start
         * position.
         */
        private var handledSelectedPosition: Int = DayOfWeek.fromIndex(binding.viewPager.currentItem).ordinal

        override fun onPageScrollStateChanged(state: Int) {
            previousScrollState = scrollState
            scrollState = state
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            val dayOfWeek = DayOfWeek.fromIndex(position)
            // A settle that began from idle comes from a jump made in code. In that case the tab
            // text and indicator are left alone while pages pass by, so the days in between are
            // not highlighted. A settle that follows a drag still updates the text.
            val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
            val selected = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
            binding.tabLayout.setScrollPosition(
                dayOfWeek.ordinal,
                positionOffset,
                updateText,
                selected
            )
        }

        override fun onPageSelected(position: Int) {
            val dayOfWeek = DayOfWeek.fromIndex(position)
            val selectedPosition = dayOfWeek.ordinal
            val tabLayout = binding.tabLayout
            // The bounds check guards getTabAt. The indicator is moved at once only when idle or
            // settling after a jump made in code; during a drag or its settle, onPageScrolled
            // already moves it.
            if (tabLayout.selectedTabPosition != selectedPosition && selectedPosition < tabLayout.tabCount) {
                val updateIndicator = scrollState == ViewPager2.SCROLL_STATE_IDLE || (scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
                val tab = tabLayout.getTabAt(selectedPosition)
                tabLayout.selectTab(tab, updateIndicator)
            }
            // The view model hears only about changes of day. A selection of the day shown when
            // this listener was registered is skipped.
            if (handledSelectedPosition != selectedPosition) {
                viewModel.updateDayOfWeek(dayOfWeek)
                handledSelectedPosition = selectedPosition
            }
        }
    }

    /**
     * itemCount / 2 is 1073741823, a multiple of 7, so getStartPosition returns 1073741823 plus
     * today's ordinal; for ordinal 2 that is 1073741825.
     */
    private inner class WeekPagerAdapter : FragmentStateAdapter(this@SerializationWeekFragment) {
        /**
         * Int.MAX_VALUE pages let the week repeat with no practical end; each position maps to a
         * day through DayOfWeek.fromIndex.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        /**
         * Every position showing the same day returns the same id, taken from the day's name.
         */
        override fun getItemId(position: Int): Long {
            val dayOfWeek = DayOfWeek.fromIndex(position)
            return dayOfWeek.name.stringHashCode()
        }

        /**
         * Because this returns true for any id, FragmentStateAdapter never treats a kept fragment
         * or restored state as belonging to a removed item.
         */
        override fun containsItem(itemId: Long): Boolean {
            return true
        }

        override fun createFragment(position: Int): Fragment {
            val dayOfWeek = DayOfWeek.fromIndex(position)
            return SerializationDayOfWeekFragment.newInstance(dayOfWeek)
        }

        // Pages repeat the week endlessly; start near the middle, on today's day
        fun getStartPosition() =
            DayOfWeek.today().ordinal +
                (itemCount / 2) - ((itemCount / 2) % DayOfWeek.values().size)
    }

    /**
     * Hides the badge image on every tab except the badge's day, and on that tab too when the
     * badge is marked invisible; tabs without a custom view are skipped.
     */
    private fun updateWeekBadge(badge: SerializationWeekBadge, position: Int) {
        binding.tabLayout.getTabAt(position)?.customView?.let {
            TabItemBinding.bind(it).imageView.isInvisible =
                position != badge.dayOfWeek.ordinal || badge.isInvisible
        }
    }
}
