/*
 * Shows all followed comics in a full-screen list fed by LiveData from FollowComicsViewModel. The
 * adapter starts with a loading placeholder. The comics observer then replaces it with one
 * FollowComicItem per comic, or with an EmptyItem when the list is empty, and stops both the
 * progress bar and the pull-to-refresh spinner. A separate error observer turns the placeholder
 * into a retry item if nothing has loaded yet, and otherwise shows a snackbar. Tapping a comic
 * opens it through ComicNavigation.
 */
package jp.rallelix.da.modules.feature.follow.comics

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comicnavigation.ComicNavigation
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.follow.FollowDrawables
import jp.rallelix.da.modules.feature.follow.FollowStrings
import jp.rallelix.da.modules.feature.follow.item.FollowComicItem
import jp.rallelix.da.modules.model.palcy.FollowComicSummary as ComicSummary
import jp.rallelix.da.modules.core.extensions.toGone as hide
import jp.rallelix.da.modules.core.extensions.toVisible as show
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.error.ErrorItem as RetryItem
import routing.NavigationAction
import followbindings.ActivityFollowAllComicsBinding
import placeholder.EmptyItem
import app.loading.LoadingFillItem as LoadingItem

class FollowAllComicsActivity : AppCompatActivity(), PalcyScreen, FollowComicItem.FavoriteListener {

    companion object {
        fun start(action: NavigationAction) {
            val intent = Intent(action.activity, FollowAllComicsActivity::class.java)
            action.activity.startActivity(intent)
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.FavoriteAll

    private val viewModel: FollowComicsViewModel by viewModel()

    /**
     * Starting with LoadingItem is what lets the error observer tell a first-load failure from a
     * later one.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
        add(LoadingItem())
    }

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityFollowAllComicsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        with(binding.toolbar) {
            setNavigationIcon(FollowDrawables.BACK_ARROW)
            setNavigationOnClickListener { finish() }
        }

        binding.recyclerView.apply {
            setVertical()
            setAnimator(null)
            updateAdapter(groupAdapter)
        }
        binding.swipeRefresh.setOnRefreshListener {
            loadFollowComicsDetail()
        }

        // Registered once with the activity as lifecycle owner, so delivery follows the activity's
        // lifecycle.
        viewModel.comics().observe(
            this@FollowAllComicsActivity,
            { followComics ->
                binding.followProgressBar.hide()
                binding.swipeRefresh.isRefreshing = false

                // An empty result still produces exactly one item, so the list never ends up blank
                // after a load.
                val items = mutableListOf<Item<*>>().apply {
                    if (followComics.isNotEmpty()) {
                        addAll(followComics.map { FollowComicItem(it, this@FollowAllComicsActivity, false) })
                    } else {
                        add(EmptyItem())
                    }
                }

                // updateAsync works out the difference from the current items off the main thread
                // before applying it.
                groupAdapter.updateAsync(items)
            }
        )

        loadFollowComicsDetail()
    }

    /**
     * Shows the progress bar and attaches an error observer. It is called from onCreate, from
     * swipe-to-refresh and from the retry item's action.
     */
    private fun loadFollowComicsDetail() {
        binding.followProgressBar.show()
        viewModel.errors().observe(
            this@FollowAllComicsActivity,
            {
                binding.followProgressBar.hide()
                binding.swipeRefresh.isRefreshing = false
                // While the initial loading placeholder is shown, replace it with a retry item.
                when {
                    // Checking itemCount first keeps getItem(0) from being called on an empty
                    // adapter. A leading LoadingItem means no comics or empty state have been
                    // shown yet.
                    groupAdapter.itemCount > 0 && groupAdapter.getItem(0) is LoadingItem -> {
                        // Replaces the whole list with a single retry item whose action runs this
                        // method again.
                        groupAdapter.update(listOf(RetryItem { loadFollowComicsDetail() }))
                    }
                    else -> {
                        // Once content is on screen it stays, and the failure is only reported
                        // briefly.
                        Snackbar.make(binding.root, FollowStrings.LOAD_ERROR, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Only the comic id from the summary is forwarded to navigation.
     */
    override fun tapFavoriteListComic(summary: ComicSummary) {
        openComic(summary.comic.id)
    }

    private fun openComic(id: String) {
        ComicNavigation.open(this, id).dispatch()
    }
}
