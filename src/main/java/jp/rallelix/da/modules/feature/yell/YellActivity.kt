/*
 * Shows a pull-to-refresh list screen fed by the state LiveData of YellViewModel. Each reload
 * comes from onResume, a swipe or an error row's retry, and all three call updateYellItems. The
 * observer turns Loading, Success and Error into spinner changes and either a full row rebuild, an
 * error message, or a single error row. A tap on a list row dispatches the ranking action for that
 * item's id, and the toolbar menu opens the help page or the how-to screen. YellItemDecoration
 * draws bottom dividers whose margins depend on each row's type.
 */
package jp.rallelix.da.modules.feature.yell

import actions.ShowYellAction
import actions.ShowYellHowToAction
import actions.ShowYellRankingAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import action.OpenUrlAction
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.safedk.android.utils.Logger
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ActivityYellBinding
import app.ui.error.ErrorItem
import jp.rallelix.da.modules.feature.yell.item.YellCountItem as YellHeaderItem
import jp.rallelix.da.modules.core.app.landingpage.LandingPageActivity
import jp.rallelix.da.modules.core.compose.DataState as Resource
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.yell.item.YellListItem
import jp.rallelix.da.modules.feature.yell.item.YellNextResultAnnouncementItem
import jp.rallelix.da.modules.model.palcy.YellContent
import jp.rallelix.da.modules.model.palcy.YellItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Rows built in updateItems get this activity as their YellItemListener, so their taps come back
 * to onClickYellListItem.
 */
class YellActivity : AppCompatActivity(), PalcyScreen, YellListItem.YellItemListener {
    override val palcyScreenType: PalcyScreen.ScreenType = PalcyScreen.ScreenType.YellList

    companion object {
        /**
         * The intent always comes from createIntent, which never yields null, so the null check in
         * safeStartActivity never stops this path.
         */
        fun start(action: ShowYellAction) {
            safeStartActivity(action.activity, createIntent(action.activity))
        }

        fun createIntent(activity: Activity): Intent = Intent(activity, YellActivity::class.java)

        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }

        const val HELP_URL = "https://manga.example/introduction/202009/yell.html"
    }

    /**
     * Created on first access, which is setContentView in onCreate, after layoutInflater is
     * usable.
     */
    private val binding by lazy { ActivityYellBinding.inflate(layoutInflater) }
    private val viewModel: YellViewModel by viewModel()

    /**
     * One adapter is shared by the decoration, the recycler view, the error branch and
     * updateItems. Each update call replaces the whole row list.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Colors and dimensions are read once, from the recycler view's context, when the decoration
     * is built.
     */
    class YellItemDecoration(view: RecyclerView, adapter: GroupAdapter<GroupieViewHolder>) : GroupieItemDecoration(adapter) {
        private val dividerColor: Int = ContextCompat.getColor(view.context, R.color.yell_item_divider)
        private val leftMargin: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_margin_left)
        private val headerLeftInset: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_header_left_inset)
        // The right margin also clears the drawer width: with a margin of 16 px and a drawer of 48
        // px, list dividers stop 64 px from the right edge.
        private val rightMargin: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_margin_right) +
                view.resources.getDimensionPixelOffset(R.dimen.yell_drawer_width)

        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): Divider {
            // The base divider keeps both margins. The copies below reset one side to 0, or use
            // the header inset on the left, according to the type of the row above the divider.
            val divider = Divider(view.resources.getDimensionPixelOffset(R.dimen.divider_height), leftMargin, rightMargin, dividerColor)
            // List rows keep both margins; other rows adjust them
            return when (currentItem) {
                is YellListItem -> divider
                is YellHeaderItem -> divider.copy(marginLeft = headerLeftInset, marginRight = 0)
                is YellNextResultAnnouncementItem -> divider.copy(marginRight = 0)
                else -> divider.copy(marginLeft = 0)
            }
        }
    }

    /**
     * Only the item's id goes into the ranking action.
     */
    override fun onClickYellListItem(yellItem: YellItem) {
        ShowYellRankingAction(this, yellItem.id).dispatch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Back closes this screen. Menu ids other than the two handled return false, so they are
        // left unconsumed.
        binding.toolbar.run {
            setNavigationIcon(YellDrawables.BACK_BUTTON)
            setNavigationOnClickListener { finish() }
            inflateMenu(R.menu.activity_yell_menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_help -> {
                        LandingPageActivity.start(OpenUrlAction(this@YellActivity, HELP_URL))
                        true
                    }
                    R.id.action_how_to_buy -> {
                        ShowYellHowToAction(this@YellActivity).dispatch()
                        true
                    }
                    else -> false
                }
            }
        }

        binding.recyclerView.run {
            setScrollElevation(binding.appBar, R.dimen.yell_app_bar_elevation, R.dimen.spacer_l)
            setOverScrollNeverMode()
            setVertical()
            // The decoration gets the same adapter so it can map each child view to its Item when
            // choosing a divider.
            addItemDecoration(YellItemDecoration(this, groupAdapter))
            updateAdapter(groupAdapter)
        }
        binding.swipeRefreshLayout.run {
            // A swipe reuses the same reload as onResume. Its own indicator stays on until Success
            // or Error clears it.
            setOnRefreshListener { viewModel.updateYellItems() }
        }

        viewModel.state.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // While a swipe refresh is showing, the central spinner stays hidden, so a
                    // pull never shows two indicators at once.
                    if (!binding.swipeRefreshLayout.isRefreshing) {
                        binding.loading.visibility = View.VISIBLE
                    }
                }
                is Resource.Success -> {
                    // Both indicators are cleared, because the load may have started from either a
                    // swipe or a resume.
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    updateItems(resource.model)
                }
                is Resource.Error -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    // With data already available, report the error without replacing the list
                    if (resource.model != null) {
                        val error = resource.error
                        error.showErrorMessage(this@YellActivity, binding.root)
                    } else {
                        // With no data to keep, the list is replaced by a single error row whose
                        // retry action calls the same reload.
                        val error = resource.error
                        groupAdapter.update(
                            listOf(ErrorItem(error.getHttpErrorMessageWithCode()) {
                                viewModel.updateYellItems()
                            })
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is requested again every time the screen returns to the foreground, not only on
        // first creation.
        viewModel.updateYellItems()
    }

    /**
     * Row order is fixed: header first, then the announcement when there is one, then one row per
     * yell item. For example, content with an announcement and 3 items gives 5 rows.
     */
    private fun updateItems(content: YellContent) {
        val items = mutableListOf<Item<*>>()
        items += YellHeaderItem(content.yell)
        // A null announcement adds no row.
        content.nextResultAnnouncement?.run { items += YellNextResultAnnouncementItem(this) }
        items += content.yellItems.map { YellListItem(it, this) }
        groupAdapter.update(items)
    }
}
