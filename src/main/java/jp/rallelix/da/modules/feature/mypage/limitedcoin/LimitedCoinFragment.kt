/*
 * Shows the user's limited-coin comics as a vertical list. onViewCreated sets up the toolbar with
 * up navigation and a help menu, and sets up the RecyclerView with scroll elevation and dividers.
 * It then observes the view model's comic list and starts loading. Each emitted list becomes
 * either a single empty-state item or one row per comic, and a load error replaces the list with a
 * single retry item. The fragment acts as the rows' listener, so taps come back to tapLimitedCoin,
 * which logs the tap and opens the comic detail.
 */
package jp.rallelix.da.modules.feature.mypage.limitedcoin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as ItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.feature.mypage.DimenIds
import jp.rallelix.da.modules.feature.mypage.DividerIds
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.feature.mypage.MypageIds
import jp.rallelix.da.modules.feature.mypage.MypageMenus
import app.ui.error.ErrorItem as ErrorItem2
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.FragmentLimitedCoinBinding
import tracking.LimitedCoinTapTracker
import entity.LimitedCoin

class LimitedCoinFragment : Fragment(LayoutIds.fragment_limited_coin), PalcyScreen, LimitedCoinComicItem.Listener {
    override val palcyScreenType: PalcyScreen.ScreenType = PalcyScreen.ScreenType.LimitedCoin

    private val binding by viewBinding { FragmentLimitedCoinBinding.bind(it) }
    private val viewModel by viewModel<LimitedCoinViewModel>()

    /**
     * Built lazily once per fragment instance, so the same adapter is reused if the view is
     * recreated.
     */
    private val itemAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        // Built from the nav graph, so the graph's start destination counts as top level. No
        // drawer is attached, and the fallback listener returns false, so up is left unhandled
        // when nothing sits above the current destination.
        toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration
                .Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        )
        toolbar.inflateMenu(MypageMenus.limited_coin)
        // Opens the help page through landing-page navigation; returning true marks the menu click
        // as consumed.
        toolbar.menu.findItem(MypageIds.menu_limited_coin_help).setOnMenuItemClickListener {
            val url = "https://app.example/intro_features/limited_coin/"
            findNavController().navigate(palcyNavigation = LandingPageNavigation(url))
            true
        }
        with(binding.recyclerView) {
            setVertical()
            setScrollElevation(binding.appBarLayout, DimenIds.app_bar_scrolled_elevation, DimenIds.app_bar_elevation)
            updateAdapter(itemAdapter)
            addItemDecoration(ItemDecoration(context, itemAdapter, DividerIds.divider, DimenIds.divider_height, listOf(DimenIds.divider_inset)))
        }
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed. An
        // empty list yields just [LimitedCoinEmptyItem], while three comics yield three rows.
        viewModel.limitedCoinComics.observe(viewLifecycleOwner) { limitedCoinComics ->
            val items = mutableListOf<Item<*>>()
            if (limitedCoinComics.isEmpty()) {
                items.add(LimitedCoinEmptyItem())
            } else {
                items.addAll(limitedCoinComics.map {
                    LimitedCoinComicItem(it, this)
                })
            }
            // update diffs the new list against the current one, so rows with the same comic-based
            // id are matched rather than rebuilt.
            itemAdapter.update(items)
        }
        loadLimitedCoinComics()
    }

    // Replaces the list with a retry item whenever loading fails.
    private fun loadLimitedCoinComics() {
        // The load is requested before the error observer is attached, and both steps run again
        // each time the retry item calls this method.
        viewModel.load()
        viewModel.loadError.observe(viewLifecycleOwner) {
            itemAdapter.update(listOf(ErrorItem2 { loadLimitedCoinComics() }))
        }
    }

    override fun tapLimitedCoin(limitedCoinComic: LimitedCoin) {
        // The tap is tracked with the tapped entry before the screen navigates away to the comic's
        // detail.
        LimitedCoinTapTracker(limitedCoinComic).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(limitedCoinComic.comic.id))
    }
}
