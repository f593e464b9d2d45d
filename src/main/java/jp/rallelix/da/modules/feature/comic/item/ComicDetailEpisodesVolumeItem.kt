/*
 * Shows one purchasable volume in a comic's episode list: cover image, title and a purchase
 * button, wired into Groupie through a ComposeView. createViewHolder sets the Compose content
 * once, and bind then pushes the comic, volume and listener into Compose state so reused holders
 * recompose. The layout itself is the stateless EpisodeVolumeItem, which takes only plain values
 * and a click callback; the holder supplies them from the volume and routes the click to
 * VolumeListener.tapVolumePurchase with the current comic and volume. A preview renders the row
 * with sample data.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromIntSize
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.compose.theme.ButtonTextSlimStyle as smallTextStyle
import jp.rallelix.da.modules.core.compose.theme.TitleSectionStyle as titleSectionStyle

/**
 * The id hashes a prefix that differs from the episode row's prefix, which keeps a volume's id
 * apart from an episode's id for the same numeric id.
 */
data class ComicDetailEpisodesVolumeItem(
    private val comic: Comic,
    private val volume: Volume,
    private val listener: VolumeListener,
) : Item<ComicDetailEpisodesVolumeItem.ViewHolder>(
    ("comic_detail_episodes_volume_" + volume.id).stringHashCode(),
) {
    /**
     * Writing into the holder's state properties is what triggers recomposition; nothing here
     * touches views directly.
     */
    override fun bind(viewHolder: ViewHolder, position: Int): Unit = with(viewHolder) {
        this.comic = this@ComicDetailEpisodesVolumeItem.comic
        this.volume = this@ComicDetailEpisodesVolumeItem.volume
        this.listener = this@ComicDetailEpisodesVolumeItem.listener
    }

    override fun getLayout(): Int = R.layout.item_comic_detail_episodes_volume

    /**
     * The layout's root view must be a ComposeView, or the cast throws ClassCastException.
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
                    // The image size from the volume's image is passed through so the cover keeps
                    // that shape. The remembered click lambda reads comic and volume at tap time,
                    // so it follows rebinds without being recreated.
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

/**
 * Stateless row layout; callers own the data and the click handling, which is what lets the
 * preview call it with fixed values.
 */
@Composable
fun EpisodeVolumeItem(imageUrl: String, imageSize: IntSize, title: String, onButtonClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(AppColors.swatch1)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Height is fixed at 62dp, and aspectRatioFromIntSize is applied with imageSize. Crop
        // fills that box, and the placeholder and error painters use the same colour as the
        // preview box, so loading, failed and preview states look alike.
        AsyncImage(
            imageUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .height(62.dp)
                .aspectRatioFromIntSize(imageSize)
                .then(
                    // Images are not loaded in previews, so show a filled box instead
                    if (LocalInspectionMode.current) Modifier.background(AppColors.swatch5) else Modifier
                ),
            placeholder = ColorPainter(AppColors.swatch5),
            error = ColorPainter(AppColors.swatch5),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the title all the width left after the image and button, which keeps
        // the button at the right edge even for long titles.
        Text(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
            text = title,
            style = titleSectionStyle,
            color = AppColors.swatch5
        )
        // The button only forwards to onButtonClick; this composable decides nothing about
        // purchasing.
        PalcyButton(
            onClick = onButtonClick,
            colors = AppColors.buttonColorSecondary(),
            style = buttonStyleSlim,
        ) {
            Text(
                text = "全巻読む",
                style = smallTextStyle,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * With IntSize(120, 120) the cover is drawn as a square, and inspection mode shows the filled box
 * instead of a loaded image.
 */
@Preview(showBackground = true)
@Composable
private fun EpisodeVolumeItemPreview() {
    AppTheme.wrapContent {
        EpisodeVolumeItem(
            imageUrl = "",
            imageSize = IntSize(120, 120),
            title = "タイトルが入ります",
            onButtonClick = { },
        )
    }
}
