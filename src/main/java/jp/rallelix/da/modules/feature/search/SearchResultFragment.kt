/*
 * Shows a two-page ViewPager2 whose page follows the state of a SearchViewModel shared with the
 * activity through Koin. Idle shows the history page, and any other state shows the results page.
 * Swiping is disabled, so only state changes move the pager. While the fragment is resumed, back
 * press switches the search mode to DISCOVERY instead of the default back handling.
 */
package jp.rallelix.da.modules.feature.search

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.extensions.viewBinding
import jp.rallelix.da.modules.feature.search.databinding.FragmentSearchResultBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchResultFragment : Fragment(R.layout.fragment_search_result) {
    companion object {
        /**
         * The ordinal is used as the page index, so this order must match the adapter's fragment
         * list.
         */
        private enum class SearchPage { HISTORY, RESULTS }

        fun newInstance() = SearchResultFragment()
    }

    inner class PagerAdapter : FragmentStateAdapter(this@SearchResultFragment) {
        private val fragments = listOf(
            SearchResultHistoryFragment.newInstance(),
            SearchResultsFragment.newInstance(),
        )

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private val binding by viewBinding(FragmentSearchResultBinding::bind)

    private val viewModel: SearchViewModel by sharedViewModel()

    private val backPressedCallback by lazy {
        // Starts disabled so it cannot intercept back presses until onResume enables it.
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                viewModel.setSearchMode(SearchMode.DISCOVERY)
            }
        }
    }

    override fun onPause() {
        backPressedCallback.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = false
            adapter = PagerAdapter()
        }

        // Idle state shows the search history page, anything else the results page.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val i = (if (state is SearchState.Idle) SearchPage.HISTORY else SearchPage.RESULTS).ordinal
            // Passing false jumps to the page without a smooth scroll.
            binding.viewPager.setCurrentItem(i, false)
        }
    }
}
