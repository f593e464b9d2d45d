/*
 * Shows the comics of one simul magazine in a two-column grid, loaded from the magazine ID carried
 * by the launching intent. onCreate sets up the toolbar and list, then starts a load whose
 * observed results replace the adapter contents with a loading, empty, error or comic-list item.
 * Tapping a comic records a tracking event and then opens that comic. The span lookup reads the
 * same adapter, so each item can set its own width.
 */
package jp.rallelix.da.modules.feature.serialization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.SpaceItemDecoration
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider as SpanSizeItem
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.serialization.databinding.ActivitySerializationMagazineBinding
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import org.koin.androidx.viewmodel.ext.android.viewModel
import serializationitem.ComicItem
import placeholder.EmptyItem
import app.ui.error.ErrorItem
import app.loading.LoadingFillItem as LoadingItem
import comicaction.ComicAction
import comicnavigation.ComicNavigation
import app.tracking.SerialTrackEvent.Magazine as SerializationComicTapped

class SerializationMagazineActivity : AppCompatActivity(), ComicItem.Listener, PalcyScreen {

    companion object {
        private const val MAX_SPAN_SIZE = 2

        private const val KEY_MAGAZINE_ID = "key_magazine_id"

        fun createIntent(context: Context, magazineId: String) =
            Intent(context, SerializationMagazineActivity::class.java).apply {
                putExtra(KEY_MAGAZINE_ID, magazineId)
            }

        fun ComicAction.startActivity() = activity.startActivity(createIntent(activity, comic.id))
    }

    override val palcyScreenType
        get() = PalcyScreen.ScreenType.SerializationMagazineDetail(magazineId)

    private val groupieAdapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: SerializationViewModel by viewModel()
    private val binding by lazy { ActivitySerializationMagazineBinding.inflate(layoutInflater) }
    /**
     * Read lazily on first use; requireNotNull throws if the activity was started without this
     * extra, so callers should build the intent with createIntent.
     */
    private val magazineId by lazy { requireNotNull(intent.getStringExtra(KEY_MAGAZINE_ID)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
        }

        binding.recyclerView.run {
            addItemDecoration(SpaceItemDecoration())
            adapter = groupieAdapter
            // MAX_SPAN_SIZE columns of 2 mean a full-width item takes 2 spans, and an item
            // reporting 1 shares its row with another.
            layoutManager = GridLayoutManager(context, MAX_SPAN_SIZE).also {
                it.spanSizeLookup = MagazineSpanSizeLookup()
            }
        }

        loadSimulMagazine()
    }

    private fun loadSimulMagazine() {
        // The loading item is shown before observing, and each result afterwards replaces the
        // whole list. The error item's retry calls this method again, which reruns this sequence.
        groupieAdapter.update(listOf(LoadingItem()))
        viewModel.simulMagazine(magazineId).observe(this) { result ->
            if (!(result.isSuccess || result.isLoading || result.error != null)) {
                // A result that is neither success, loading nor error is shown as empty.
                groupieAdapter.update(listOf(EmptyItem()))
            } else {
                // Loading results change nothing here, so the loading item stays until a success
                // or an error arrives.
                if (result.isSuccess) {
                    val magazine = result.requireValue()
                    binding.toolbar.title = magazine.magazine.name
                    // Comics are sorted ascending by sortOrder, so orders 3, 1, 2 display as 1, 2,
                    // 3.
                    val simulComics = magazine.comics.sortedBy { it.sortOrder }.map { comic ->
                        ComicItem(comic, magazine, this)
                    }
                    if (simulComics.isNotEmpty()) {
                        groupieAdapter.update(simulComics)
                    } else {
                        groupieAdapter.update(listOf(EmptyItem()))
                    }
                }

                // This runs after the success branch, and update replaces every item, so a result
                // that has both a value and an error ends up showing only the error item.
                result.error?.let {
                    val errorItem =
                        ErrorItem(it.getHttpErrorMessage()) { loadSimulMagazine() }
                    groupieAdapter.update(listOf(errorItem))
                }
            }
        }
    }

    override fun tapSerializationMagazineComic(
        simulMagazine: SimulMagazine,
        serializationComic: SerializationComic
    ) {
        // The tap is tracked before navigation is dispatched.
        SerializationComicTapped(simulMagazine, serializationComic).track()
        ComicNavigation.open(this, serializationComic.comic.id).dispatch()
    }

    private inner class MagazineSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val item = groupieAdapter.getItem(position)
            // Items that do not implement SpanSizeProvider span the full width, as do the loading,
            // empty and error items.
            return ((item as? SpanSizeItem)?.spanSize
                ?: MAX_SPAN_SIZE)
        }
    }
}
