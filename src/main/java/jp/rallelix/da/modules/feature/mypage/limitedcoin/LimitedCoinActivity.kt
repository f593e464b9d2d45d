/*
 * Lists limited-coin comics by observing the view model's comic list and pushing rows into a
 * Groupie adapter. An empty list becomes a single empty-state row. Otherwise there is one row per
 * comic, with this activity as the tap listener. A load error replaces the list with a single
 * retry row that runs the load again. A comic tap is tracked and then opens the comic screen by
 * the comic's id, and the toolbar help item opens a landing page.
 */
package jp.rallelix.da.modules.feature.mypage.limitedcoin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import entity.LimitedCoin as LimitedCoinComic
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration as DividerDecoration
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as AppScreen
import action.LaunchAction
import jp.rallelix.da.modules.feature.comic.ComicActivity
import jp.rallelix.da.modules.feature.mypage.R
import action.OpenUrlAction
import jp.rallelix.da.modules.core.app.landingpage.LandingPageActivity
import app.ui.error.ErrorItem
import viewbinding.FragmentLimitedCoinBinding as LimitedCoinBinding
import routing.NavigationAction as ActivityNavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.LimitedCoinTapTracker as LimitedCoinTracker

/**
 * Implementing the item listener lets every comic row report taps back to `tapLimitedCoin`.
 */
class LimitedCoinActivity : AppCompatActivity(), AppScreen, LimitedCoinComicItem.Listener {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LimitedCoinActivity::class.java)
        }

        /**
         * 遷移
         */
        fun start(action: ActivityNavigationAction) {
            val intent = createIntent(action.activity)
            action.activity.startActivity(intent)
        }
    }

    /**
     * This screen always reports the `LimitedCoin` screen type.
     */
    override val palcyScreenType: AppScreen.ScreenType
        get() = AppScreen.ScreenType.LimitedCoin

    private val binding by lazy { LimitedCoinBinding.inflate(layoutInflater) }
    private val itemAdapter by lazy { GroupAdapter<GroupieViewHolder>() }
    private val viewModel: LimitedCoinViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        setupRecyclerView(binding.recyclerView, binding.appBarLayout)

        // コインコミック一覧
        viewModel.limitedCoinComics.observe(this) { items ->
            val comicItems: MutableList<Group> = mutableListOf()
            // For example, zero comics give an adapter holding exactly one `LimitedCoinEmptyItem`,
            // while three comics give three `LimitedCoinComicItem` rows.
            if (items.isEmpty()) {
                comicItems.add(LimitedCoinEmptyItem())
            } else {
                comicItems.addAll(items.map { limitedCoinComic -> LimitedCoinComicItem(limitedCoinComic, this) })
            }
            // `update` replaces whatever the adapter shows, including an earlier error row, with
            // the new rows.
            itemAdapter.update(comicItems)
        }
        // The load is started only after the list observer is registered in this method.
        loadLimitedCoinComics()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        toolbar.setNavigationOnClickListener { finish() }
        // The menu must be inflated before `findItem`, and the menu resource must contain
        // `menu_limited_coin_help`, because `helpItem` is used as non-null.
        toolbar.inflateMenu(R.menu.limited_coin)

        // ヘルプ
        val helpItem = toolbar.menu.findItem(R.id.menu_limited_coin_help)
        helpItem.setOnMenuItemClickListener {
            LandingPageActivity.start(OpenUrlAction(this, "https://app.example/intro_features/limited_coin/"))
            // Returning true marks the click as handled.
            true
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, appBarLayout: AppBarLayout) {
        recyclerView.setVertical()
        recyclerView.setScrollElevation(
            appBarLayout,
            R.dimen.scrolledElevation,
            R.dimen.defaultElevation
        )
        recyclerView.updateAdapter(itemAdapter)
        DividerDecoration.Builder(recyclerView.context)
            .colorResId(R.color.dividerGeneral)
            .sizeResId(R.dimen.divider)
            .build()
            .also { recyclerView.addDecoration(it) }
    }

    override fun tapLimitedCoin(limitedCoinComic: LimitedCoinComic) {
        // The tap is tracked first. Then the comic screen is launched with only the comic's id
        // from the tapped entry.
        LimitedCoinTracker(limitedCoinComic).track()
        ComicActivity.launch(LaunchAction.create(this, limitedCoinComic.comic.id))
    }

    private fun loadLimitedCoinComics() {
        // This starts the view model load and then observes `loadError`.
        viewModel.load()
        viewModel.loadError.observe(this) {
            // Any error replaces the whole list with a single `ErrorItem`, whose retry callback
            // runs this method again. A later successful emission of `limitedCoinComics` swaps the
            // rows back through `update`.
            itemAdapter.update(listOf(ErrorItem { loadLimitedCoinComics() }))
        }
    }
}
