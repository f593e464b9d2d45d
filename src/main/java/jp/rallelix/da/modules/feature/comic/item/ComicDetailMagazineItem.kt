/*
 * Renders one list row in which a Compose layout shows an optional magazine thumbnail on the left
 * and a share icon on the right, and passes taps to a listener together with the comic. Groupie
 * calls bind, which attaches to the already inflated compose_root_e view and sets its Compose
 * content from the comic, magazine and listener the item was built with. MagazineItem loads the
 * cover from its URL at a fixed height, and ShareButton draws a circular tappable icon.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingE
import jp.rallelix.da.modules.core.compose.foundation.imageSize
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.foundation.aspectRatioFromIntSize

/**
 * The item id comes from a constant string, so it does not change with the comic or magazine;
 * being a data class, two items are equal when their comic, magazine and listener are equal.
 */
data class ComicDetailMagazineItem(
    private val comic: Comic,
    private val magazine: ComicMagazine?,
    private val listener: ComicMagazineListener
) : Item<GroupieViewHolder>(
    "comic_detail_magazine".stringHashCode()
) {
    /**
     * The list owner supplies these callbacks; a magazine tap receives the magazine that was
     * displayed, which is never null.
     */
    interface ComicMagazineListener {
        fun tapShare(comic: Comic)
        fun tapMagazine(comic: Comic, magazine: ComicMagazine)
    }

    /**
     * Each bind call replaces the view's whole composition, so a recycled view shows only this
     * item's data.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingE.bind(viewHolder.itemView)
        binding.root.setContent {
            AppTheme.wrapContent {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With no magazine, no thumbnail is drawn; the spacer still pushes the share
                    // button to the right edge.
                    magazine?.let {
                        MagazineItem(
                            imageUrl = it.image?.url,
                            size = it.image?.imageSize(),
                            onClick = { listener.tapMagazine(comic, it) },
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 4.dp)
                        )
                    }
                    // Weight 1f takes all the width left over, so the share button always sits at
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    ShareButton(
                        onClick = { listener.tapShare(comic) },
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
        }
    }

    /**
     * bind only binds and does not inflate, so this layout must match the root that
     * ComposeRootBindingE expects.
     */
    override fun getLayout(): Int = R.layout.compose_root_e
}

@Composable
internal fun MagazineItem(
    imageUrl: String?,
    size: IntSize?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Solid placeholder only in inspection mode, where images are not loaded
    val placeholder = if (LocalInspectionMode.current) ColorPainter(AppColors.swatch9) else null

    // Because clickable comes before padding, the 4dp padding is part of the tap area; the height
    // is fixed at 38dp, and the width follows from size.
    val thumbnailModifier = modifier
        .clickable(onClick = onClick)
        .padding(4.dp)
        .height(38.dp)
        .aspectRatioFromIntSize(size)

    // Any load failure falls back to a solid swatch9 block, and the null content description
    // leaves the image unannounced.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = thumbnailModifier,
        placeholder = placeholder,
        error = ColorPainter(AppColors.swatch9),
    )
}
@Preview(showBackground = true)
@Composable
private fun MagazineItemPreview() {
    
    AppTheme {
        
        Row {
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/1.jpg",
                size = null,
                onClick = {},
            )
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/2.jpg",
                size = null,
                onClick = {},
            )
            MagazineItem(
                imageUrl = "https://cdn.example/magazine/3.jpg",
                size = null,
                onClick = {},
            )
        }
    }
}

@Composable
internal fun ShareButton(onClick: () -> Unit, modifier: Modifier) {
    // Sizing and clipping come before clickable, so the 40dp tap ripple is cut to a circle.
    Image(
        painterResource(R.drawable.share),
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
    )
}
