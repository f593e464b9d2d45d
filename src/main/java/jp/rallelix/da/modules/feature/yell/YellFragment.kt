/*
 * Shows the yell list screen: a toolbar with help and application menu entries, and a
 * pull-to-refresh list driven by YellViewModel's state. Each Success state rebuilds the Groupie
 * list from a YellContent. An Error either shows a dialog over the content already loaded or
 * replaces the list with a single retry row. Loads start from onResume, the refresh gesture and
 * that retry row, all through updateYellItems. Taps on exchange rows come back through the
 * YellExchangeListener callback and open the detail screen for the tapped item's id.
 */
package jp.rallelix.da.modules.feature.yell

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.ui.error.ErrorItem
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.UserApplicationNavigation
import jp.rallelix.da.modules.core.navigation.YellDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.yell.databinding.FragmentYellBinding
import jp.rallelix.da.modules.feature.yell.item.YellCountItem
import jp.rallelix.da.modules.feature.yell.item.YellExchangeItem
import jp.rallelix.da.modules.feature.yell.item.YellNextResultAnnouncementItem
import jp.rallelix.da.modules.model.palcy.YellContent
import jp.rallelix.da.modules.model.palcy.YellItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.extensions.viewBinding

class YellFragment : PalcyLayoutFragment(R.layout.fragment_yell), PalcyScreenTypeProvider, YellExchangeItem.YellExchangeListener {
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType get() = PalcyScreenTypeProvider.ScreenType.YellList

    private val binding by viewBinding(FragmentYellBinding::bind)
    private val viewModel: YellViewModel by viewModel()
    /**
     * Created once per fragment instance; the item decoration and every state update work on this
     * same adapter.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onClickYellExchangeItem(yellItem: YellItem) {
        // Only the item's id is passed to the detail screen; the second argument is left null.
        findNavController().navigate(palcyNavigation = YellDetailNavigation(yellItem.id, null))
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, including when returning from screens opened
        // from here.
        viewModel.updateYellItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            val navController = findNavController()
            // The fallback reports up-navigation as not handled when the graph has no destination
            // to go up to.
            val appBarConfiguration = AppBarConfiguration(navController.graph, fallbackOnNavigateUpListener = { false })
            setupWithNavController(navController, appBarConfiguration)
            inflateMenu(R.menu.menu_yell)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.help -> {
                        findNavController().navigate(palcyNavigation = LandingPageNavigation(HELP_URL))
                        true
                    }
                    R.id.user_application -> {
                        findNavController().navigate(palcyNavigation = UserApplicationNavigation)
                        true
                    }
                    else -> false
                }
            }
        }
        with(binding.recyclerView) {
            // Switches the app bar between its resting and scrolled elevations as the list
            // scrolls.
            setScrollElevation(binding.appBar, CoreR.dimen.app_bar_elevation_scrolled, CoreR.dimen.app_bar_elevation)
            setOverScrollNeverMode()
            setVertical()
            // The decoration reads item types from this same adapter to pick each row's divider.
            addItemDecoration(YellItemDecoration(this, groupAdapter))
            updateAdapter(groupAdapter)
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.updateYellItems()
        }
        // Observed with the view lifecycle, so updates stop once the view is destroyed even if the
        // fragment itself remains.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is DataState.Success -> {
                    // Both indicators are cleared on Success and on Error, so neither keeps
                    // spinning after a load ends.
                    binding.refreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    updateItems(it.model)
                }
                is DataState.Error -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    // If earlier content is still held, the list stays and the error appears as a
                    // dialog. With nothing to show, the list is swapped for one error row whose
                    // retry reloads.
                    if (it.model != null) {
                        HttpErrorDialogs.showHttpError(it.error, requireContext(), binding.root)
                    } else {
                        groupAdapter.update(listOf(ErrorItem(it.error.getHttpErrorMessageWithCode()) { viewModel.updateYellItems() }))
                    }
                }
                is DataState.Loading -> {
                    // A pull-to-refresh already shows its own spinner, so the full loading view
                    // only appears for loads not started by the gesture.
                    if (!binding.refreshLayout.isRefreshing) {
                        binding.loading.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun updateItems(yellContent: YellContent) {
        // Rows are built in this order: the count, then the optional announcement, then one
        // exchange row per yell item. For example, 3 items plus an announcement gives 5 rows.
        // update() diffs the new rows against the current list.
        groupAdapter.update(
            mutableListOf<Group>().apply {
                add(YellCountItem(yellContent.yell))
                yellContent.nextResultAnnouncement?.let { add(YellNextResultAnnouncementItem(it)) }
                addAll(yellContent.yellItems.map { YellExchangeItem(it, this@YellFragment) })
            }
        )
    }

    companion object {
        /**
         * Opened as a landing page from the toolbar's help menu entry.
         */
        const val HELP_URL = "https://comics.example/introduction/202009/yell.html"
    }
}
