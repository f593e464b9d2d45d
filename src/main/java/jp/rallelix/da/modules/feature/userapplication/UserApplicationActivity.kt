/*
 * Shows the user's applications as a sectioned list and routes taps to a detail screen or a yell
 * item. onCreate wires the toolbar, the RecyclerView with its Groupie adapter and divider
 * decoration, and pull-to-refresh. It then observes the view model's list, so every non-null model
 * rebuilds the adapter through createItems. onResume and pull-to-refresh both call
 * loadApplications, which shows a loading placeholder on an empty adapter and an inline retry item
 * when loading yields no model. The private decoration picks divider insets from the item kinds on
 * either side.
 */
package jp.rallelix.da.modules.feature.userapplication

import action.OpenUserApplicationsAction
import action.OpenYellItemAction
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.UserApplicationBinding
import app.ui.error.ErrorItem
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import app.ui.errors.HttpErrorDialogs.showHttpError as showErrorMessage
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.userapplication.item.UserApplicationItem
import jp.rallelix.da.modules.model.palcy.ApplicationStatus
import jp.rallelix.da.modules.model.palcy.Closed
import jp.rallelix.da.modules.model.palcy.InApplication
import jp.rallelix.da.modules.model.palcy.UserApplication
import jp.rallelix.da.modules.model.palcy.UserApplications
import jp.rallelix.da.modules.model.palcy.Winning
import app.userapplication.item.EmptyUserApplicationItem as EmptyItem
import app.userapplication.item.UserApplicationTitleItem as HeaderItem
import app.loading.LoadingFillItem as LoadingItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.compose.DataState as Resource

class UserApplicationActivity : AppCompatActivity(), PalcyScreen, UserApplicationItem.ItemTapListener {
    companion object {
        /**
         * A plain explicit intent with no extras, so the screen needs no arguments to open.
         */
        fun createIntent(activity: FragmentActivity): Intent = Intent(activity, UserApplicationActivity::class.java)

        fun start(action: OpenUserApplicationsAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.UserApplicationHistory

    /**
     * Koin resolves the view model in this activity's ViewModelStore, so it survives configuration
     * changes.
     */
    private val viewModel: UserApplicationListViewModel by viewModel()
    /**
     * Lazy, so the layout is inflated on first access in onCreate, when layoutInflater is
     * available.
     */
    private val binding: UserApplicationBinding by lazy { UserApplicationBinding.inflate(layoutInflater) }
    /**
     * One adapter is shared by the RecyclerView, the decoration and loadApplications; its
     * groupCount tells loadApplications whether anything is on screen yet.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val appBar = binding.appBar
        with(binding.toolbar) {
            setNavigationIcon(UserApplicationDrawables.backIcon)
            setNavigationOnClickListener { finish() }
        }

        val recyclerView = binding.recyclerView
        val adapter = groupAdapter

        with(recyclerView) {
            setVertical()
            updateAdapter(adapter)
            setScrollElevation(
                appBar,
                UserApplicationDimens.scrollElevationStart,
                UserApplicationDimens.scrollElevationEnd
            )
            addItemDecoration(UserApplicationItemDecoration(this, adapter))
        }

        with(binding.swipeRefresh) {
            // The swipe spinner is cleared at once; progress shows through binding.loading or the
            // loading item instead.
            setOnRefreshListener {
                isRefreshing = false
                loadApplications()
            }
        }

        // Only a Loading state shows the overlay. A state with a null model leaves the current
        // items in place, so errors without a model are handled by loadApplications.
        viewModel.list.observe(this) {
            binding.loading.isVisible = it is Resource.Loading
            it.model?.let { list ->
                groupAdapter.update(createItems(list))
            }
        }
    }

    /**
     * Reloading on every resume refreshes the statuses after returning from the detail or yell
     * item screen.
     */
    override fun onResume() {
        super.onResume()
        loadApplications()
    }

    override fun tapListItem(userApplication: UserApplication) {
        // The statuses SENT_DELIVERY_INFORMATION, WIN and LOST open the detail screen by
        // application id. Every other status opens the yell item, passing both the yell item id
        // and the application id.
        when (userApplication.status) {
            ApplicationStatus.SENT_DELIVERY_INFORMATION,
            ApplicationStatus.WIN,
            ApplicationStatus.LOST -> UserApplicationDetailActivity.launch(this, userApplication.id)
            else -> OpenYellItemAction(this, userApplication.yellItem.id, userApplication.id).dispatch()
        }
    }

    private fun loadApplications() {
        // The placeholder appears only when nothing is shown, so a refresh keeps existing items
        // visible instead of replacing them with a spinner.
        if (groupAdapter.groupCount == 0) {
            groupAdapter.update(listOf(LoadingItem()))
        }
        viewModel.loadList().observe(this) {
            // With no model, the whole list becomes one error item whose retry calls this method
            // again; the adapter then holds one group, so the retry skips the loading placeholder.
            if (it.model == null) {
                val message = it.error.getHttpErrorMessageWithCode()
                groupAdapter.update(listOf(ErrorItem(message) { loadApplications() }))
            } else {
                // When a model exists, the error goes to the dialog helper over the root view and
                // the items stay as they are; the adapter is filled only by the viewModel.list
                // observer.
                showErrorMessage(it.error, this, binding.root)
            }
        }
    }

    /**
     * Sections come in a fixed order: won, in application, closed. An empty section is dropped
     * together with its header. For example, 2 won, 0 in application and 1 closed give a header, 2
     * items, a header and 1 item, five groups in all. An empty source list yields only the empty
     * item.
     */
    private fun createItems(userApplications: UserApplications): List<Group> {
        val list = mutableListOf<Group>()
        if (userApplications.items.isEmpty()) {
            list += EmptyItem()
        } else {
            Winning(userApplications).sortedApplications().takeIf { it.isNotEmpty() }?.let {
                list += HeaderItem(getString(UserApplicationStrings.applicationWinTitle))
                list += it.map { UserApplicationItem(it, this) }
            }

            InApplication(userApplications).sortedApplications.takeIf { it.isNotEmpty() }?.let {
                list += HeaderItem(getString(UserApplicationStrings.applicationInApplicationTitle))
                list += it.map { UserApplicationItem(it, this) }
            }

            Closed(userApplications).getItems().takeIf { it.isNotEmpty() }?.let {
                list += HeaderItem(getString(UserApplicationStrings.applicationClosedTitle))
                list += it.map { UserApplicationItem(it, this) }
            }
        }
        return list
    }

    /**
     * The colour and insets are resolved once from the RecyclerView's resources when the
     * decoration is created.
     */
    private class UserApplicationItemDecoration(view: RecyclerView, groupAdapter: GroupAdapter<GroupieViewHolder>) :
        GroupieItemDecoration(groupAdapter) {
        private val dividerColor = ContextCompat.getColor(view.context, UserApplicationColors.divider)
        private val dividerStartInset = view.resources.getDimensionPixelOffset(UserApplicationDimens.dividerStart)
        /**
         * The end inset is the sum of two dimensions, the divider end and its extra margin.
         */
        private val dividerEndInset = (view.resources.getDimensionPixelOffset(UserApplicationDimens.dividerEnd) +
            view.resources.getDimensionPixelOffset(UserApplicationDimens.dividerEndMargin))

        // Only a divider between two application items keeps both insets.
        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): GroupieItemDecoration.Divider {
            var dividerInsets = GroupieItemDecoration.Divider(
                marginLeft = dividerStartInset,
                marginRight = dividerEndInset,
                color = dividerColor
            )
            // Before a header the right inset is dropped, and before any other non-application
            // item the left is dropped. After a header or any other non-application item the left
            // inset is dropped and the right one stays.
            dividerInsets = if (currentItem is UserApplicationItem) {
                if (nextItem is UserApplicationItem) {
                    dividerInsets
                } else {
                    when (nextItem) {
                        is HeaderItem -> dividerInsets.copy(marginRight = 0)
                        else -> dividerInsets.copy(marginLeft = 0)
                    }
                }
            } else {
                dividerInsets.copy(marginLeft = 0)
            }
            return dividerInsets
        }
    }
}
