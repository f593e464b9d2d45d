/*
 * Hosts a two-page swipeable pager whose tabs are labelled by position: page 0 shows
 * FollowComicsFragment and page 1 shows FollowReadHistoryFragment. On resume, if the view model
 * reports a read-tab request, it jumps to the last page. While resumed, it listens to a view model
 * obtained through Koin's sharedViewModel. Each Favorite screen-type event is answered with
 * FavoriteList or FavoriteHistory, depending on the visible page.
 */
package jp.rallelix.da.modules.feature.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.extensions.viewBinding as fragmentViewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel as ScrollerViewModel
import jp.rallelix.da.modules.feature.follow.comics.FollowComicsFragment
import jp.rallelix.da.modules.feature.follow.databinding.FragmentFollowBinding
import jp.rallelix.da.modules.feature.follow.readhistory.FollowReadHistoryFragment
import jp.rallelix.da.modules.feature.favorite.FavoriteRootViewModel as FollowViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowFragment : Fragment(FollowLayouts.fragmentFollow) {
    internal val binding: FragmentFollowBinding by fragmentViewBinding(FragmentFollowBinding::bind)

    private val viewModel: FollowViewModel by viewModel()
    internal val scrollerViewModel: ScrollerViewModel by sharedViewModel()

    override fun onResume() {
        super.onResume()

        if (viewModel.hasReadTabRequest()) {
            // The adapter has 2 items, so this gives 1. If no adapter is set yet, the fallback is
            // also 1.
            val lastIndex = binding.viewPager.adapter?.itemCount?.minus(1) ?: 1
            // Passing false switches pages instantly without a scroll animation.
            binding.viewPager.setCurrentItem(lastIndex, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = FollowPagerAdapter()
        }
        // Labels must line up with FollowPagerAdapter positions; any position beyond 1 throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "お気に入り"
                1 -> "読んだ作品"
                else -> throw IllegalArgumentException()
            }
        }.attach()

        val lifecycleOwner = viewLifecycleOwner
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            scrollerViewModel.sharedFlow.collect {
                // Events are only handled while the view is resumed
                if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return@collect
                when (it) {
                    is PalcyScreen.ScreenType.Favorite -> {
                        // For example, a Favorite event while page 1 is shown emits
                        // FavoriteHistory. Other positions emit nothing.
                        when (binding.viewPager.currentItem) {
                            0 -> scrollerViewModel.emitScreenType(PalcyScreen.ScreenType.FavoriteList)
                            1 -> scrollerViewModel.emitScreenType(PalcyScreen.ScreenType.FavoriteHistory)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private inner class FollowPagerAdapter : FragmentStateAdapter(this@FollowFragment) {
        /**
         * The page count must match the cases handled in createFragment and in the tab labels.
         */
        override fun getItemCount(): Int = 2
        /**
         * A new fragment instance is created whenever the pager asks for the page at this
         * position.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> FollowComicsFragment.newInstance()
            1 -> FollowReadHistoryFragment.newInstance()
            else -> throw IllegalArgumentException()
        }
    }
}
