/*
 * Shows the signed-in user's applications as a sectioned list, asks the view model to reload them
 * on every resume and on pull-to-refresh, and opens a detail screen when a row is tapped. Loaded
 * data arrives through the view model's `list` LiveData and is rebuilt into Groupie items by
 * `createItems`. The outcome of each `loadList()` call is observed separately, to show a retry
 * item or an HTTP error message. `UserApplicationDecoration` draws dividers whose insets depend on
 * which kinds of rows meet.
 */
package jp.rallelix.da.modules.feature.userapplication

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import app.extensions.viewBinding
import app.loading.LoadingFillItem
import app.ui.error.ErrorItem
import app.ui.errors.HttpErrorDialogs
import app.userapplication.item.EmptyUserApplicationItem
import app.userapplication.item.UserApplicationTitleItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration.Divider
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.YellDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.userapplication.databinding.FragmentUserApplicationBinding
import jp.rallelix.da.modules.feature.userapplication.item.UserApplicationItem
import jp.rallelix.da.modules.model.palcy.ApplicationStatus
import jp.rallelix.da.modules.model.palcy.Closed
import jp.rallelix.da.modules.model.palcy.InApplication
import jp.rallelix.da.modules.model.palcy.UserApplication
import jp.rallelix.da.modules.model.palcy.UserApplications
import jp.rallelix.da.modules.model.palcy.Winning
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.resources.R as ResourcesR

/**
 * Acts as the tap listener for every `UserApplicationItem` it creates, so taps route back to
 * `tapListItem`.
 */
class UserApplicationFragment : PalcyLayoutFragment(R.layout.fragment_user_application), UserApplicationItem.ItemTapListener {

    private val binding by viewBinding(FragmentUserApplicationBinding::bind)
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.UserApplicationHistory
    private val viewModel: UserApplicationListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // The fallback listener returns false, so an up press the controller cannot handle is
        // reported as unhandled.
        binding.toolbar.setupWithNavController(
            navController,
            AppBarConfiguration(
                navController.graph,
                fallbackOnNavigateUpListener = { false }
            )
        )
        binding.recyclerView.also {
            it.setVertical()
            it.updateAdapter(groupAdapter)
            it.setScrollElevation(binding.appBar, ResourcesR.dimen.app_bar_scrolled_elevation, ResourcesR.dimen.app_bar_elevation)
            // The decoration is given the same adapter so it can look up the items on both sides
            // of each divider.
            it.addItemDecoration(UserApplicationDecoration(it, groupAdapter))
        }
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is cleared at once because progress is shown by the separate `loading`
            // view while `list` is in the Loading state.
            binding.refreshLayout.isRefreshing = false
            loadApplications()
        }
        viewModel.list.observe(viewLifecycleOwner) { dataState ->
            binding.loading.visibility =
                if (dataState is DataState.Loading) View.VISIBLE else View.GONE
            // The adapter is only replaced when a model is present, so Loading and error states
            // keep the rows already on screen.
            dataState.model?.let { userApplications ->
                groupAdapter.update(createItems(userApplications))
            }
        }
    }

    /**
     * Produces either one empty-state item, or up to three sections in the fixed order winning, in
     * application, closed. Each section has a title row followed by its rows. A section with no
     * applications is left out entirely, title included. For example, two winning and zero closed
     * applications give a title plus two rows for winning, and no closed header.
     */
    private fun createItems(userApplications: UserApplications): List<Group> {
        val items = ArrayList<Group>()
        if (userApplications.items.isEmpty()) {
            items.add(EmptyUserApplicationItem())
        } else {
            val winning = Winning(userApplications)
            if (winning.sortedApplications().isNotEmpty()) {
                items.add(UserApplicationTitleItem(getString(ResourcesR.string.user_application_winning)))
                items.addAll(winning.sortedApplications().map { UserApplicationItem(it, this) })
            }
            val active = InApplication(userApplications)
            if (active.sortedApplications.isNotEmpty()) {
                items.add(UserApplicationTitleItem(getString(ResourcesR.string.user_application_in_application)))
                items.addAll(active.sortedApplications.map { UserApplicationItem(it, this) })
            }
            val closed = Closed(userApplications)
            if (closed.getItems().isNotEmpty()) {
                items.add(UserApplicationTitleItem(getString(ResourcesR.string.user_application_closed)))
                items.addAll(closed.getItems().map { UserApplicationItem(it, this) })
            }
        }
        return items
    }

    override fun onResume() {
        super.onResume()
        loadApplications()
    }

    private fun loadApplications() {
        // The full-screen loading item only appears while nothing is shown yet. Later reloads keep
        // the current list visible.
        if (groupAdapter.groupCount == 0) {
            groupAdapter.update(listOf(LoadingFillItem()))
        }
        viewModel.loadList().observe(viewLifecycleOwner) { dataState ->
            if (dataState.model == null) {
                groupAdapter.update(listOf(ErrorItem(dataState.error.getHttpErrorMessageWithCode()) { loadApplications() }))
            } else {
                HttpErrorDialogs.showHttpError(dataState.error, requireContext(), binding.root)
            }
        }
    }

    /**
     * Applications in the statuses SENT_DELIVERY_INFORMATION, WIN or LOST open the application
     * detail screen by application id. Any other status opens the yell detail screen, using both
     * the linked yell item id and the application id.
     */
    override fun tapListItem(userApplication: UserApplication) {
        when (userApplication.status) {
            ApplicationStatus.SENT_DELIVERY_INFORMATION, ApplicationStatus.WIN, ApplicationStatus.LOST -> {
                val action =
                    UserApplicationFragmentDirections.actionToUserApplicationDetail(userApplication.id)
                findNavController().navigate(action)
            }
            else -> findNavController().navigate(
                palcyNavigation = YellDetailNavigation(
                    userApplication.yellItem.id,
                    userApplication.id
                )
            )
        }
    }

    class UserApplicationDecoration(
        recyclerView: RecyclerView,
        adapter: GroupAdapter<GroupieViewHolder>
    ) : GroupieItemDecoration(adapter) {

        private val dividerColor = ContextCompat.getColor(recyclerView.context, ResourcesR.color.divider)
        /**
         * The left inset of a divider.
         */
        private val dividerInset = recyclerView.resources.getDimensionPixelOffset(ResourcesR.dimen.divider_inset)
        /**
         * The right inset of a divider: list item padding plus list item spacing.
         */
        private val dividerEndInset = recyclerView.resources.run {
            getDimensionPixelOffset(ResourcesR.dimen.list_item_padding) + getDimensionPixelOffset(ResourcesR.dimen.list_item_spacing)
        }

        /**
         * Starts from a divider inset on both sides, as used between two application rows. Three
         * cases change it. An application row followed by a section title drops the right inset.
         * An application row followed by any other non-application item drops the left inset. Any
         * row that is not an application row, such as a title or the empty item, drops the left
         * inset.
         */
        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): Divider {
            var divider = Divider(
                marginLeft = dividerInset,
                marginRight = dividerEndInset,
                color = dividerColor
            )
            if (currentItem is UserApplicationItem) {
                if (nextItem !is UserApplicationItem) {
                    if (nextItem is UserApplicationTitleItem) {
                        divider = divider.copy(marginRight = 0)
                    } else {
                        divider = divider.copy(marginLeft = 0)
                    }
                }
            } else {
                divider = divider.copy(marginLeft = 0)
            }
            return divider
        }
    }
}
