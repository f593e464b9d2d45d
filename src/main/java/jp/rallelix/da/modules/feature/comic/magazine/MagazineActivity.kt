/*
 * Shows the comics of one magazine as a list, taking the magazine id from an intent extra or from
 * a deep link's last path segment. onCreate sets up the toolbar and list and subscribes to the
 * view model's detail data, which fills the title and rows. It then starts a load that first shows
 * a single loading row. Each value the load's LiveData emits swaps the list for an error row whose
 * reload restarts the load. Tapping a comic sends a tracking event and opens that comic's detail
 * screen.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import app.tracking.TapMagazineComic as MagazineComicTapEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.ActivityMagazineBinding
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as SectionItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.comic.item.ComicErrorLineItem as ErrorItem
import jp.rallelix.da.modules.feature.comic.item.ComicLoadingLineItem as LoadingItem
import jp.rallelix.da.modules.model.palcy.ComicShrink
import navigation.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class MagazineActivity : AppCompatActivity(), PalcyScreenTypeProvider, MagazineComicItem.MagazineComicItemTapListener {
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: MagazineViewModel by viewModel()
    /**
     * Computed once on first read and then cached, so onCreate's deep-link copy must run before
     * anything reads it, including palcyScreenType; it throws if neither an extra nor a deep-link
     * segment is present.
     */
    private val magazineId by lazy { intent.getStringExtra(KEY_MAGAZINE_ID) ?: throw IllegalArgumentException("Required value was null.") }
    private val binding by lazy { ActivityMagazineBinding.inflate(layoutInflater) }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType get() = PalcyScreenTypeProvider.ScreenType.Magazine(magazineId)

    internal fun loadMagazineComicsDetail() {
        // The loading row replaces whatever list is shown, including an earlier error row.
        groupAdapter.update(listOf(LoadingItem()))
        viewModel.loadDetail(magazineId).observe(this) {
            // Reload calls this method again, which shows the loading row and observes a fresh
            // loadDetail result.
            groupAdapter.update(listOf(ErrorItem(it, reload = { loadMagazineComicsDetail() })))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Deep links carry the magazine id as the last path segment
        intent.data?.lastPathSegment?.let {
            // A deep-link segment overwrites any id passed through createIntent.
            intent.putExtra(KEY_MAGAZINE_ID, it)
        }
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { finish() }
        }

        binding.recyclerView.apply {
            setScrollElevation(binding.appBarLayout, R.dimen.elevation_start, R.dimen.elevation_end)
            setVertical()
            updateAdapter(groupAdapter)
            addItemDecoration(SectionItemDecoration(context, groupAdapter, R.color.item_divider, R.dimen.item_spacing, listOf(R.dimen.item_padding)))
        }

        // Registered before the first load, so successful results arrive here and replace the
        // loading row with one row per comic.
        viewModel.detail.observe(this) {
            binding.toolbar.title = it.magazine.name
            groupAdapter.update(it.comics.map { item ->
                MagazineComicItem(item, this)
            })
        }
        loadMagazineComicsDetail()
    }

    companion object {
        private const val KEY_MAGAZINE_ID = "key_magazine_id"

        fun createIntent(context: Context, magazineId: String): Intent {
            return Intent(context, MagazineActivity::class.java).apply {
                putExtra(KEY_MAGAZINE_ID, magazineId)
            }
        }

        fun startFromAction(action: NavigationAction) {
            val intent = createIntent(action.activity, action.comic.id)
            action.activity.startActivity(intent)
        }
    }

    override fun tapMagazineComic(comic: ComicShrink) {
        MagazineComicTapEvent(magazineId = magazineId, comicShrink = comic).track()
        // Navigation goes through the detail screen's URI string rather than an explicit intent.
        navigate(ComicDetailNavigation(comic.id).uri.toString(), null)
    }
}
