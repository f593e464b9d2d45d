package jp.rallelix.da.modules.feature.comic.item

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.compose.foundation.imageSize
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.Volume

data class ComicDetailEpisodesVolumeItem(
    private val comic: Comic,
    private val volume: Volume,
    private val listener: VolumeListener,
) : Item<ComicDetailEpisodesVolumeItem.ViewHolder>(
    ("comic_detail_episodes_volume_" + volume.id).stringHashCode(),
) {
    /**
     * Rebinding only updates state. The content set in init recomposes with the new comic, volume
     * and listener.
     */
    override fun bind(viewHolder: ViewHolder, position: Int): Unit = with(viewHolder) {
        this.comic = this@ComicDetailEpisodesVolumeItem.comic
        this.volume = this@ComicDetailEpisodesVolumeItem.volume
        this.listener = this@ComicDetailEpisodesVolumeItem.listener
    }

    override fun getLayout(): Int = R.layout.item_comic_detail_episodes_volume

    /**
     * The cast fails unless the layout's root is a ComposeView.
     */
    override fun createViewHolder(itemView: View): ViewHolder = ViewHolder(
        composeView = itemView as ComposeView,
        initialComic = comic,
        initialVolume = volume,
        initialListener = listener,
    )

    class ViewHolder(
        composeView: ComposeView,
        initialComic: Comic,
        initialVolume: Volume,
        initialListener: VolumeListener,
    ) : GroupieViewHolder(composeView) {
        // Held as Compose state so that rebinding recomposes the content.
        var comic: Comic by mutableStateOf(initialComic)
        var volume: Volume by mutableStateOf(initialVolume)
        var listener: VolumeListener by mutableStateOf(initialListener)

        init {
            composeView.setContent {
                AppTheme.wrapContent {
                    EpisodeVolumeItem(
                        imageUrl = volume.image.url,
                        imageSize = volume.image.imageSize(),
                        title = volume.title,
                        onButtonClick = remember(this@ViewHolder) { { listener.tapVolumePurchase(comic, volume) } },
                    )
                }
            }
        }
    }

    interface VolumeListener {
        fun tapVolumePurchase(comic: Comic, volume: Volume)
    }
}
