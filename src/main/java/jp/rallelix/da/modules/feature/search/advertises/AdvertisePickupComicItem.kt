/*
 * Renders one advertised comic as a tappable card: a square cover image loaded from the ad's image
 * URL, with the comic title below it. The card keeps no state of its own. It reports an impression
 * when it enters composition and a click each time it is tapped, and both callbacks receive the
 * same ComicAdvertised. A private preview shows it inside AppTheme using factory-built data.
 */
package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.AdvertiseContentsFactory
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised

import app.theme.AppTheme

@Composable
fun AdvertisePickupComicItem(
    advertisedComic: ComicAdvertised,
    onClickComicAdvertised: (ComicAdvertised) -> Unit,
    onImpressionComicAdvertised: (ComicAdvertised) -> Unit,
) {
    // Keyed on Unit, this runs once each time the item enters composition, not on recomposition. A
    // new advertisedComic passed to a card that is already shown reports no new impression. An
    // item that leaves composition and comes back reports again.
    LaunchedEffect(key1 = Unit) { onImpressionComicAdvertised(advertisedComic) }
    Box(
        modifier = Modifier.padding(horizontal = 40.dp),
    ) {
        // Modifier order matters here. The 12dp padding sits outside the clip and the click, so
        // that margin is not tappable. The final 4dp padding sits inside them, so the rounded
        // tappable area extends 4dp beyond the image and the title.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .clickable { onClickComicAdvertised(advertisedComic) }
                .padding(4.dp),
        ) {
            // The same colour is used for loading and for failure, so a broken image URL looks
            // like an image that is still loading.
            val placeholderColor = colorResource(id = R.color.image_placeholder)
            // fillMaxWidth together with aspectRatio(1F) makes the height equal the width.
            // FillBounds then stretches any non-square image to fit.
            AsyncImage(
                model = advertisedComic.adImage.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1F),
                placeholder = ColorPainter(placeholderColor),
                error = ColorPainter(placeholderColor),
                contentScale = ContentScale.FillBounds,
            )
            // The two paddings stack to give 8dp at the sides and an 8dp gap below the image.
            // Titles longer than two lines end in an ellipsis.
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp),
                text = advertisedComic.comic.title,
                style = titleComicMStyle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun AdvertisePickupComicItemPreview() {
    // The factory builds sample data from the argument 0, so the preview needs no network or
    // repository.
    val advertisedComic = AdvertiseContentsFactory.createComicAdvertised(0)
    AppTheme {
        AdvertisePickupComicItem(
            advertisedComic = advertisedComic,
            onClickComicAdvertised = {},
            onImpressionComicAdvertised = {},
        )
    }
}
