/*
 * Builds the promo screen: a toolbar tied to the navigation graph with a help menu item, above a
 * vertical list that the view model fills. onViewCreated sets up the toolbar and list first. It
 * then feeds the view model's items LiveData into the list adapter and collects the copy and
 * show-comics tap flows. Each tapped item is given the host activity so it can copy its code or
 * show comics.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.PromoBinding
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import app.extensions.viewBinding
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.feature.mypage.MypageIds
import jp.rallelix.da.modules.feature.mypage.MypageMenus
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoFragment : Fragment(LayoutIds.fragment_promo) {

    private val binding by viewBinding(PromoBinding::bind)
    private val viewModel: PromoViewModel by viewModel()
    /**
     * The adapter belongs to the fragment rather than the view, so when the view is recreated the
     * same adapter and its groups are attached to the new RecyclerView.
     */
    private val groupAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val navController = findNavController()
            // With an AppBarConfiguration built from the graph, only the graph's start destination
            // counts as top level, so the toolbar shows an Up button on every other destination.
            toolbar.setupWithNavController(
                navController,
                AppBarConfiguration(navController.graph)
            )
            toolbar.inflateMenu(MypageMenus.menu_promo)
            // Returning true marks the click as handled. Any other id returns false, so the click
            // goes on to other handlers.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    MypageIds.promo_code_help -> {
                        navController.navigate(palcyNavigation = LandingPageNavigation("https://app.example/introduction/202010/promo_codes.html"))
                        true
                    }
                    else -> false
                }
            }
            recyclerView.setVertical()
            recyclerView.updateAdapter(groupAdapter)
        }
        // Bound to the view lifecycle so observers are removed with the view and not stacked after
        // recreation. Taps are collected, not observed, so a recreated view doesn't replay the last one.
        viewModel.items.observe(viewLifecycleOwner) { groupAdapter.update(it) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.tapCopy.collect { it.copyCode(requireActivity()) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.tapShowComics.collect { it.showComics(requireActivity()) } }
    }

}
