package jp.rallelix.da.modules.feature.serialization.item

import app.extensions.stringHashCode
import app.theme.AppTheme
import app.tracking.SerialTrackEvent

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import jp.rallelix.da.modules.feature.serialization.R
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine

import kotlinx.collections.immutable.toImmutableList

import databinding.ItemSerializationMagazineGridBinding

/**
 * シミュマガジンアイテム表示用Item
 */
internal data class SerializationMagazineGrid(
    private val simulMagazine: SimulMagazine,
    private val listener: ComicTapListener
) : Item<GroupieViewHolder>(
    "serialization_magazine_comic_${simulMagazine.magazine.id}".stringHashCode()
) {
    /**
     * Only the first four comics are shown; the models are built once per Item, not on each bind.
     */
    private val models = simulMagazine.comics.take(4)
        .map { SerializationComicCellModel(it, false) }
        .toImmutableList()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemSerializationMagazineGridBinding.bind(viewHolder.itemView).composeView.setContent {
            AppTheme {
                // The tracking lookup searches the full comic list; if no comic matches, nothing
                // is tracked but the listener is still called. The second callback argument is
                // ignored.
                SerializationMagazineGrid(models) { tappedComicId, _ ->
                    simulMagazine.comics.firstOrNull { it.comic.id == tappedComicId }?.let { comic ->
                        SerialTrackEvent.Magazine(
                            simulMagazine = simulMagazine,
                            serializationComic = comic
                        ).track()
                    }
                    listener.tapSerializationMagazineComic(comicId = tappedComicId)
                }
            }
        }
    }

    override fun getLayout() = R.layout.item_serialization_magazine_grid

    interface ComicTapListener {
        fun tapSerializationMagazineComic(comicId: String)
    }
}
