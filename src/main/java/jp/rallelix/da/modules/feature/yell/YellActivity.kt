package jp.rallelix.da.modules.feature.yell

import actions.ShowYellAction
import actions.ShowYellHowToAction
import actions.ShowYellRankingAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.safedk.android.utils.Logger
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ActivityYellBinding
import erroritem.ErrorItem
import headeritem.YellHeaderItem
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GroupieItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.yell.item.YellListItem
import jp.rallelix.da.modules.feature.yell.item.YellNextResultAnnouncementItem
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.YellContent
import jp.rallelix.da.modules.model.palcy.YellItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource

class YellActivity : AppCompatActivity(), PalcyScreen, YellListItem.YellItemListener {
    override val palcyScreenType: PalcyScreen.ScreenType = PalcyScreen.ScreenType.PALCOY_YELL

    companion object {
        fun start(action: ShowYellAction) {
            safeStartActivity(action.activity, createIntent(action.activity))
        }

        fun createIntent(activity: Activity): Intent = Intent(activity, YellActivity::class.java)

        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent does nothing instead of throwing.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }

        const val HELP_URL = "https://manga.example/introduction/202009/yell.html"
    }

    private val binding by lazy { ActivityYellBinding.inflate(layoutInflater) }
    private val viewModel: YellViewModel by viewModel()

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Resources are resolved once at construction, so the decoration must be rebuilt if the view's
     * configuration changes.
     */
    class YellItemDecoration(view: RecyclerView, adapter: GroupAdapter<GroupieViewHolder>) : GroupieItemDecoration(adapter) {
        private val dividerColor: Int = ContextCompat.getColor(view.context, R.color.yell_item_divider)
        private val leftMargin: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_margin_left)
        private val headerLeftInset: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_header_left_inset)
        // The right inset adds the drawer width to the margin, so dividers under list rows stop
        // short of the drawer area.
        private val rightMargin: Int = view.resources.getDimensionPixelOffset(R.dimen.yell_margin_right) +
                view.resources.getDimensionPixelOffset(R.dimen.yell_drawer_width)

        override fun getBottomDivider(
            currentItem: Item<*>,
            nextItem: Item<*>,
            view: View,
            parent: RecyclerView
        ): Divider {
            // Each divider's insets depend on the row above it.
            val divider = Divider(leftMargin, rightMargin, color = dividerColor)
            // List rows keep both margins; other rows adjust them
            return when (currentItem) {
                is YellListItem -> divider
                is YellHeaderItem -> divider.copy(left = headerLeftInset, right = 0)
                is YellNextResultAnnouncementItem -> divider.copy(right = 0)
                else -> divider.copy(left = 0)
            }
        }
    }

    override fun onClickYellListItem(yellItem: YellItem) {
        dispatch(ShowYellRankingAction(this, yellItem.id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.run {
            setNavigationIcon(YellDrawables.BACK_BUTTON)
            setNavigationOnClickListener { finish() }
            inflateMenu(R.menu.activity_yell_menu)
            // Returns true only for handled menu items, so other items fall through.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_help -> {
                        Link(HELP_URL, Link.LinkTarget.IN_APP_BROWSER).browse(this@YellActivity)
                        true
                    }
                    R.id.action_how_to_buy -> {
                        dispatch(ShowYellHowToAction(this@YellActivity))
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
            addItemDecoration(YellItemDecoration(this, groupAdapter))
            updateAdapter(groupAdapter)
        }
        binding.swipeRefreshLayout.run {
            setOnRefreshListener { viewModel.load() }
        }

        viewModel.yellContent.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // During a pull-to-refresh the swipe indicator already shows progress, so the
                    // full-screen loading view appears only for loads that the user did not start
                    // by swiping.
                    if (!binding.swipeRefreshLayout.isRefreshing) {
                        binding.loading.visibility = View.VISIBLE
                    }
                }
                is Resource.Success -> {
                    // The refresh indicator has to be cleared here too, or it keeps spinning after
                    // a swipe-triggered load.
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    updateItems(resource.data)
                }
                is Resource.Result -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loading.visibility = View.GONE
                    // With data already available, report the error without replacing the list
                    if (resource.data != null) {
                        val error = resource.error
                        showErrorMessage(error, this@YellActivity, binding.root)
                    } else {
                        val error = resource.error
                        groupAdapter.update(
                            listOf(ErrorItem(error.getHttpErrorMessageWithCode()) {
                                viewModel.load()
                            })
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not just the first, so the list refreshes when the user comes
        // back from the ranking or how-to screens.
        viewModel.load()
    }

    /**
     * Rows are always ordered as header, optional announcement, then one row per yell item.
     * YellItemDecoration picks each divider's insets from these row types.
     */
    private fun updateItems(content: YellContent) {
        val items = mutableListOf<Item<*>>()
        items += YellHeaderItem(content.yell)
        // The announcement row is left out when there is no next result announcement.
        content.nextResultAnnouncement?.run { items += YellNextResultAnnouncementItem(this) }
        items += content.yellItems.map { YellListItem(it, this) }
        groupAdapter.update(items)
    }
}
