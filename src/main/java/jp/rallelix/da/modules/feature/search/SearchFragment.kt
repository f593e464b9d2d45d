/*
 * Builds the search screen: a text field above a two-page ViewPager2 that switches between a
 * discovery page and a search result page, with swiping turned off. Each text change goes to the
 * activity-shared SearchViewModel. Focus, the cancel button and the view model's mode flow all
 * move the pager, and leaving the search page clears both the query and the focus. A second shared
 * flow of screen types is watched, so a Search signal is re-emitted as Discovery while the
 * discovery page is showing. Both collectors run in the view lifecycle scope and skip emissions
 * unless the view is resumed.
 */
package jp.rallelix.da.modules.feature.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.extensions.hideKeyboard
import jp.rallelix.da.modules.core.extensions.showKeyboard
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.search.databinding.FragmentSearchBinding
import jp.rallelix.da.modules.feature.search.discovery.DiscoveryFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchFragment : PalcyLayoutFragment(R.layout.fragment_search), TextWatcher {
    /**
     * Scoped to the activity, so every fragment that asks Koin for the same owner shares this
     * state.
     */
    private val viewModel by sharedViewModel<SearchViewModel>(owner = { requireActivity() })
    private val scrollerViewModel by sharedViewModel<ScreenTypeViewModel>(owner = { requireActivity() })
    private val binding by viewBinding(FragmentSearchBinding::bind)

    override val palcyScreenType: ScreenType
        get() = ScreenType.Search

    internal fun changeFragment(type: SearchMode) {
        // The page index is the enum ordinal, and false makes the switch without a scroll
        // animation.
        binding.searchViewPager.setCurrentItem(type.ordinal, false)
    }

    private fun clearSearch() {
        // Clearing the text fires onTextChanged, so search runs with an empty query just before
        // reset.
        binding.editText.text?.clear()
        viewModel.reset()
    }

    private fun removeEditTextFocus() {
        // Focus moves to the root so the edit text loses it, which runs the focus listener's
        // hideKeyboard branch.
        binding.root.requestFocus()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        viewModel.search(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text counts as empty, which hides the clear button and dims the icon.
        val filled = !s.isNullOrBlank()
        binding.clearImageFrameLayout.visibility = if (filled) View.VISIBLE else View.GONE
        binding.searchIconImageView.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (filled) jp.rallelix.da.modules.core.resources.R.color.icon_active
            else jp.rallelix.da.modules.core.resources.R.color.icon_inactive
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the status bar height pads the top, the sides use system bar insets and the
        // existing bottom padding is kept; CONSUMED stops child views from getting the insets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemInsets.left, topInset, systemInsets.right, v.paddingBottom)
            WindowInsetsCompat.CONSUMED
        }

        with(binding.searchViewPager) {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Pages change only through setCurrentItem, never by swiping.
            isUserInputEnabled = false
            adapter = SearchPagerAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    SearchMode.valueAt(position).let { type ->
                        binding.cancelTextView.visibility = if (type != SearchMode.DISCOVERY) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Leaving the search page drops focus and wipes the query, so search state
                        // starts fresh next time.
                        if (type != SearchMode.SEARCH) {
                            removeEditTextFocus()
                            clearSearch()
                        }
                    }
                }
            })
        }
        with(binding.editText) {
            addTextChangedListener(this@SearchFragment)
            setOnClickListener { changeFragment(SearchMode.SEARCH) }
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // DONE is consumed after the keyboard hides, and any other action returns
                    // false for default handling.
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        true
                    }
                    else -> false
                }
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val newPosition = SearchMode.SEARCH.ordinal
                    // The guard skips a redundant page set when the search page is already
                    // current.
                    if (binding.searchViewPager.currentItem != newPosition) {
                        binding.searchViewPager.setCurrentItem(newPosition, false)
                    }
                } else {
                    hideKeyboard()
                }
            }
        }
        binding.clearImageFrameLayout.setOnClickListener {
            binding.editText.run {
                // Requesting focus first also switches to the search page through the focus
                // listener, and then the text is cleared.
                requestFocus()
                showKeyboard()
            }
            clearSearch()
        }
        binding.cancelTextView.setOnClickListener {
            changeFragment(SearchMode.DISCOVERY)
        }
        // Emissions are only handled while the view lifecycle is resumed.
        val modeLifecycleOwner = viewLifecycleOwner
        modeLifecycleOwner.lifecycleScope.launch {
            viewModel.searchModeFlow.collect {
                // Emissions that arrive while the view is not resumed are dropped rather than
                // replayed later.
                if (modeLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return@collect
                changeFragment(it)
            }
        }
        val scrollerLifecycleOwner = viewLifecycleOwner
        scrollerLifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.sharedFlow.collect {
                if (scrollerLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return@collect
                when (it) {
                    is ScreenType.Search -> {
                        // A Search signal while discovery is showing is turned into Discovery on
                        // the same flow, and that re-emission then falls into the else branch
                        // here.
                        if (SearchMode.valueAt(binding.searchViewPager.currentItem) == SearchMode.DISCOVERY) {
                            scrollerViewModel.emitScreenType(ScreenType.Discovery)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Passing the fragment ties the pages to its child fragment manager and lifecycle.
     */
    inner class SearchPagerAdapter : FragmentStateAdapter(this@SearchFragment) {
        override fun getItemCount(): Int = SearchMode.values().size
        /**
         * The when must cover every SearchMode, so a new mode needs a branch here.
         */
        override fun createFragment(position: Int): Fragment = when (SearchMode.valueAt(position)) {
            SearchMode.DISCOVERY -> DiscoveryFragment.newInstance()
            SearchMode.SEARCH -> SearchResultFragment.newInstance()
        }
    }
}
