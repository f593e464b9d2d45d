/*
 * Draws a fixed-width comic card with a cover image, title, summary and an optional label, plus a
 * loading version with the same outline. ComicCellItem reads the image URL, title and summary from
 * a MinimumComic, pads both texts to a fixed line count, and reports the first appearance through
 * onShown. ComicCellItemShimmer repeats the same widths, paddings and image height but has no data
 * and no click handling. The private previews render both with factory data inside AppTheme.
 */
package jp.rallelix.da.modules.core.compose

import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.MinimumComicFactory
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

/**
 * The lines argument must be at least 1, because both the newline padding and maxLines use it.
 */
@Composable
fun ComicCellItem(
        comic: MinimumComic,
        modifier: Modifier = Modifier,
        showLabel: Boolean = false,
        label: String? = null,
        lines: Int = 1,
        onClick: () -> Unit = {},
        onShown: () -> Unit = {}
) {
    val shape = MaterialTheme.shapes.medium
    // Clip comes before clickable so the touch ripple follows the rounded shape; the padding comes
    // after it, so the whole 152dp card, padding included, is the tap area.
    Column(
            modifier = modifier.width(152.dp).clip(shape).clickable(onClick = onClick).padding(4.dp)
    ) {
        // With the constant key, onShown runs once when the cell enters composition and is not run
        // again on recomposition, even if a different comic is passed to the same cell.
        LaunchedEffect(Unit) { onShown() }
        val imageUrl = comic.smallImage.url
        val placeholder = painterResource(id = R.drawable.comic_placeholder)
        val error = painterResource(id = R.drawable.comic_placeholder)
        // The same placeholder drawable is shown while the URL loads and when loading fails, so a
        // broken image looks the same as a pending one.
        AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.height(90.dp).clip(shape),
                placeholder = placeholder,
                error = error
        )
        // Pad with blank lines so cells keep the same height whatever the text length
        Text(
                text = comic.title + "\n".repeat(lines - 1),
                style = TitleComicMStyle,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = lines
        )
        // The summary is padded like the title: with lines = 3 and summary "S", the text becomes
        // "S\n\n" and always takes three lines; with lines = 1, nothing is appended.
        Text(
                text = comic.summary + "\n".repeat(lines - 1),
                style = CaptionComicMStyle,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = lines
        )
        // When showLabel is false, no label row is added, so the card is shorter than a labelled
        // one.
        if (showLabel) {
            // A blank label stays in the layout but is hidden
            Text(
                    text = label ?: "",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    modifier =
                            Modifier.padding(top = 8.dp)
                                    .alpha(
                                            when {
                                                // A null, empty or whitespace-only label gets alpha
                                                // 0, so its padded background box still takes space
                                                // and labelled cells line up.
                                                label.isNullOrBlank() -> 0f
                                                else -> 1f
                                            }
                                    )
                                    .background(
                                            color = colorResource(id = R.color.label_background),
                                            shape = MaterialTheme.shapes.medium
                                    )
                                    .padding(horizontal = 4.dp, vertical = 2.dp)
            )
        }
    }
}

/**
 * Renders the defaults: one line per text and no label row.
 */
@Composable
@Preview(showBackground = true)
private fun ComicCellItemPreview() {
    AppTheme { ComicCellItem(comic = MinimumComicFactory.createMinimumComic(0)) }
}

@Composable
@Preview(showBackground = true)
private fun ComicCellItemPreviewHasLabel() {
    AppTheme {
        // Here label is null, so the label row is laid out but hidden.
        ComicCellItem(showLabel = true, comic = MinimumComicFactory.createMinimumComic(0), lines = 3)
    }
}

@Composable
@Preview(showBackground = true)
private fun ComicCellItemPreviewHasLabelBlank() {
    AppTheme {
        // An empty label takes the same hidden path as a null one.
        ComicCellItem(showLabel = true, comic = MinimumComicFactory.createMinimumComic(0), lines = 3, label = "")
    }
}

@Composable
@Preview(showBackground = true)
private fun ComicCellItemPreviewMultiLines() {
    AppTheme {
        // A visible label together with two-line padding.
        ComicCellItem(showLabel = true, comic = MinimumComicFactory.createMinimumComic(0), label = "2", lines = 2)
    }
}

/**
 * Keeps the outline of ComicCellItem so that swapping it for a loaded cell changes the size
 * little. The text rows use a fixed 12sp size with an 18sp line height instead of the comic text
 * styles.
 */
@Composable
fun ComicCellItemShimmer(showLabel: Boolean = false) {
    val shape = MaterialTheme.shapes.medium
    Column(
            modifier = Modifier.width(152.dp).clip(shape).padding(4.dp)
    ) {
        // The Box has no content, so fillMaxWidth and the 90dp height give it its size.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .height(90.dp)
                                .clip(shape)
                                .placeholder()
        )
        // An empty Text still measures one line, so each row keeps its height.
        Text(
                text = "",
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(top = 4.dp)
                                .placeholder(),
                fontSize = 12.sp,
                lineHeight = 18.sp
        )
        Text(
                text = "",
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(top = 4.dp)
                                .placeholder(),
                fontSize = 12.sp,
                lineHeight = 18.sp
        )
        if (showLabel) {
            // The text is not empty, so the label box gets a width as well as a height.
            Text(
                    text = "　　　",
                    fontSize = 12.sp,
                    modifier =
                            Modifier.padding(top = 8.dp)
                                    .placeholderWith(null)
                                    .padding(horizontal = 4.dp, vertical = 2.dp)
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun ComicCellItemShimmerPreview() {
    // Renders the loading cell without its label row.
    AppTheme { ComicCellItemShimmer(showLabel = false) }
}

@Composable
@Preview(showBackground = true)
private fun ComicCellItemShimmerPreviewHasLabel() {
    AppTheme { ComicCellItemShimmer(showLabel = true) }
}
