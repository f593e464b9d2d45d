/*
 * Shows a two-page tabbed screen whose pages come from a pager adapter keyed on the Tab enum, with
 * swiping turned off. A shared view model drives the display: its loading data shows or hides an
 * image on the magazine tab, and its state data switches between a progress indicator, an error
 * panel with a reload button, and neither. Each resume starts a reload through
 * updateSerializations, and any error it reports appears as a snackbar. While the view is resumed,
 * a generic serialization screen type arriving on the shared scroller flow is re-emitted as the
 * specific type of the visible tab.
 */
package jp.rallelix.da.modules.feature.serialization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.extensions.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.resources.R as CoreR
import kotlinx.coroutines.launch
import jp.rallelix.da.modules.feature.serialization.databinding.FragmentSerializationBinding
import jp.rallelix.da.modules.feature.serialization.databinding.TabItemBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class SerializationFragment : Fragment(R.layout.fragment_serialization) {

    private val viewModel: SerializationViewModel by sharedViewModel()
    internal val scrollerViewModel: ScreenTypeViewModel by sharedViewModel()
    internal val binding: FragmentSerializationBinding by viewBinding(FragmentSerializationBinding::bind)

    internal enum class Tab {
        DAY_OF_WEEK,
        MAGAZINE,
        ;

        internal companion object {

            /**
             * Wraps the position with modulo, so 0 gives DAY_OF_WEEK and 3 gives 3 % 2 = 1,
             * MAGAZINE; a negative position still yields a negative index and throws.
             */
            fun fromPosition(position: Int): Tab {
                return Tab.values()[position % Tab.values().size]
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from the background, not only on first
        // display.
        updateSerializations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the status bar height as top padding and the navigation bar insets as left and
        // right padding, keeps the existing bottom padding, then consumes the insets so child
        // views get none.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).apply {
                v.setPadding(left, statusBarHeight, right, v.paddingBottom)
            }
            WindowInsetsCompat.CONSUMED
        }
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = TabPagerAdapter()
            // With one page kept on each side and only two tabs, both page fragments stay created.
            offscreenPageLimit = 1
            // Pages change only when a tab is tapped through the mediator, never by swiping.
            isUserInputEnabled = false
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabEnum = Tab.fromPosition(position)
            tab.setCustomView(TabItemBinding.inflate(LayoutInflater.from(tab.view.context), tab.view, false).apply {
                title.text = when (tabEnum) {
                    Tab.DAY_OF_WEEK -> getString(CoreR.string.serialization_tab_day_of_week)
                    Tab.MAGAZINE -> getString(CoreR.string.serialization_tab_magazine)
                }
            }.root)
        }.attach()
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.tabLayout.getTabAt(Tab.MAGAZINE.ordinal)?.customView?.let {
                TabItemBinding.bind(it).imageView.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { res ->
            when (res) {
                is LoadState2.Error -> {
                    binding.progressIndicator.visibility = View.GONE
                    binding.errorLayout.root.visibility = View.VISIBLE
                    // The error panel's own progress stays INVISIBLE, which keeps its space, while
                    // reload runs the same path as onResume.
                    binding.errorLayout.progress.visibility = View.INVISIBLE
                    binding.errorLayout.reload.visibility = View.VISIBLE
                    binding.errorLayout.reload.setOnClickListener {
                        updateSerializations()
                    }
                    // Falls back to the default text when no HTTP error message can be derived.
                    binding.errorLayout.errorMessage.text = res.throwable.getHttpErrorMessage() ?: getString(CoreR.string.error_message_default)
                }
                LoadState2.Idle -> {
                    binding.progressIndicator.visibility = View.VISIBLE
                    binding.errorLayout.root.visibility = View.GONE
                }
                LoadState2.Completed -> {
                    binding.progressIndicator.visibility = View.GONE
                    binding.errorLayout.root.visibility = View.GONE
                }
            }
        }
        // Captured once so the coroutine checks the lifecycle of the view it was launched for, not
        // a later one.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.sharedFlow.collect {
                // Screen types arriving while the view is not resumed are collected and ignored.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // Re-emit the generic serialization screen type as the type of the tab currently shown
                    if (it is PalcyScreenTypeProvider.ScreenType.Serialization) {
                        val tab = Tab.fromPosition(binding.viewPager.currentItem)
                        scrollerViewModel.emitScreenType(
                            when (tab) {
                                Tab.DAY_OF_WEEK -> PalcyScreenTypeProvider.ScreenType.SerializationWeek
                                Tab.MAGAZINE -> PalcyScreenTypeProvider.ScreenType.SerializationMagazine
                            }
                        )
                    }
                }
            }
        }
    }

    private fun updateSerializations() {
        // Each call adds a new observer on a fresh LiveData, and each error value it emits shows
        // one snackbar.
        viewModel.loadSerialization().observe(viewLifecycleOwner) {
            Snackbar.make(binding.root, it.getHttpErrorMessage() ?: getString(CoreR.string.error_message_default), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * An inner class so it can pass the fragment itself as host to FragmentStateAdapter.
     */
    private inner class TabPagerAdapter : FragmentStateAdapter(this@SerializationFragment) {

        /**
         * Item count equals the enum size, so fromPosition never needs to wrap here.
         */
        override fun getItemCount() = Tab.values().size

        override fun createFragment(position: Int): Fragment {
            return when (Tab.fromPosition(position)) {
                Tab.DAY_OF_WEEK -> SerializationWeekFragment.create()
                Tab.MAGAZINE -> SerializationMagazineFragment.create()
            }
        }
    }
}
