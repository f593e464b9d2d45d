/*
 * Shows up to four comics of a SimulMagazine as a two-column grid inside a Groupie list item. The
 * Item binds the ComposeView of its layout, hands its prepared cell models to the
 * SerializationMagazineGrid composable, and on a tap looks the comic up again in the magazine's
 * full comic list to send a tracking event before notifying the listener.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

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
     * Built once per Item from the first four comics, so an empty comics list gives an empty grid
     * and any further comics are not shown.
     */
    private val models = simulMagazine.comics.take(4)
        .map { SerializationComicCellModel(it, false) }
        .toImmutableList()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemSerializationMagazineGridBinding.bind(viewHolder.itemView).composeView.setContent {
            AppTheme {
                // The title argument is ignored; tracking fires only when the tapped id matches a
                // comic, but the listener is called either way.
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

    /**
     * Implemented by the host to react to a tapped comic; only the comic id is passed on.
     */
    interface ComicTapListener {
        fun tapSerializationMagazineComic(comicId: String)
    }
}

private const val MAX_ROW_SIZE = 2
private const val MAGAZINE_COMIC_MAX_ITEMS = 4

@Composable
fun SerializationMagazineGrid(
    models: ImmutableList<SerializationComicCellModel>,
    onClickItem: (comicId: String, title: String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 12.dp)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // chunked(2) splits the models into rows: four models give two full rows, while three give
        // rows of 2 and 1, and the spacer below fills out the short last row.
        models.chunked(MAX_ROW_SIZE).forEach { rowModels ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Every cell has weight 1f, so the cells in a row share its width equally.
                rowModels.forEach { model ->
                    SerializationComicCell(model, { onClickItem(model.comicId, model.title) },
                        Modifier
                            .fillMaxWidth()
                            .weight(1f))
                }
                // Keeps a lone cell at half width in the last row
                if (rowModels.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Preview
@Composable
private fun SerializationMagazineGridPreview() {
    AppTheme {
    }
}
