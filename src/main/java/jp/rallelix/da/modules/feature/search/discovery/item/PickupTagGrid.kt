/*
 * Draws a discovery section of pickup tags as a grid of square image tiles under a header, plus a
 * loading shimmer of the same shape. Both composables pick the tiles per row from the window width
 * class (4 on Compact, 8 otherwise) and give every tile an equal weight, so columns line up across
 * rows. PickupTagGrid splits the tags into rows and hands each tile to PickupTagItem, which loads
 * the image with Coil and reports clicks and impressions through the caller's callbacks. The
 * shimmer uses the same padding and row size, so replacing it with real content keeps the column
 * widths.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.compose.placeholderWith
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.TagPickupFactory
import jp.rallelix.da.modules.feature.search.discovery.getHorizontalPadding
import jp.rallelix.da.modules.model.palcy.TagPickup
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Tiles per row when the width class is Compact.
 */
private const val MAX_ROW_SIZE = 4
/**
 * Tiles per row for every other width class, Medium and Expanded alike.
 */
private const val MAX_ROW_SIZE_TABLET = 8

/**
 * Lays out the header and then the tag rows. An empty pickupTags list yields no rows, so only the
 * header and the padded inner column are drawn. The same color is used as the placeholder for
 * every tile.
 */
@Composable
fun PickupTagGrid(
    title: String,
    color: Color,
    pickupTags: ImmutableList<TagPickup>,
    windowSizeClass: WindowSizeClass,
    onClickPickupTag: (TagPickup) -> Unit,
    onClickTitle: (() -> Unit)? = null,
    onImpressionPickupTag: (TagPickup) -> Unit
) {
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    // Only Compact gets the narrow grid. Any other width class, including Medium, uses the tablet
    // count.
    val rowSize = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
        MAX_ROW_SIZE
    } else {
        MAX_ROW_SIZE_TABLET
    }
    // With 4 columns each tile gets 0.25. Row spacing is taken out first, then the weights split
    // the remaining width evenly.
    val rowSizeCategoryWeight = 1f / rowSize

    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding)
    ) {
        DiscoveryHeader(
            title = title,
            onClick = onClickTitle
        )
        Column(
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // For example, 10 tags on Compact become rows of 4, 4 and 2. The last row then gets 2
            // fillers, so its two tiles keep the same width as those above.
            pickupTags.chunked(rowSize).forEach { rowTags ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    rowTags.forEach { pickupTag ->
                        PickupTagItem(
                            modifier = Modifier.weight(rowSizeCategoryWeight),
                            pickupTag = pickupTag,
                            color = color,
                            onClickPickupTag = onClickPickupTag,
                            onImpressionPickupTag = onImpressionPickupTag
                        )
                    }
                    // Invisible fillers keep a short last row aligned with the full rows
                    repeat(rowSize - rowTags.size) {
                        // The filler has the same weight and aspect ratio as a tile, so it takes
                        // up a full square cell. It has no click handler.
                        Box(
                            modifier = Modifier
                                .weight(rowSizeCategoryWeight)
                                .alpha(0f)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each preview is rendered on the default phone, on a Pixel C, and on a Pixel C sized 820 by 1280
 * dp, so both row sizes can be checked.
 */
@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(
    device = Devices.PIXEL_C,
    widthDp = 820,
    heightDp = 1280,
    showBackground = true
)
@Composable
private fun PickupTagGridPreview() {
    // Genre tags with a title callback, so the header is given a click action.
    val pickupTags = TagPickupFactory.createTagPickupList(
        type = TagPickup.PickupType.GENRE
    )
    AppTheme {
        PickupTagGrid(
            title = stringResource(id = R.string.pickup_genre_title),
            color = colorResource(id = R.color.pickup_genre_background),
            pickupTags = pickupTags.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickPickupTag = {},
            onClickTitle = {},
            onImpressionPickupTag = {}
        )
    }
}

@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(
    device = Devices.PIXEL_C,
    widthDp = 820,
    heightDp = 1280,
    showBackground = true
)
@Composable
private fun PickupTagGridPreviewNoMore() {
    // Category tags with onClickTitle set to null, to show the header without a title action.
    val pickupTags = TagPickupFactory.createTagPickupList(
        type = TagPickup.PickupType.CATEGORY
    )
    AppTheme {
        PickupTagGrid(
            title = stringResource(id = R.string.pickup_category_title),
            color = colorResource(id = R.color.pickup_category_background),
            pickupTags = pickupTags.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickPickupTag = {},
            onClickTitle = null,
            onImpressionPickupTag = {}
        )
    }
}

/**
 * Loading state for PickupTagGrid. It draws a single row with a cell in every column, whatever the
 * eventual tag count.
 */
@Composable
fun PickupTagGridShimmer(
    windowSizeClass: WindowSizeClass
) {
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    val rowSize = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
        MAX_ROW_SIZE
    } else {
        MAX_ROW_SIZE_TABLET
    }
    val rowSizeCategoryWeight = 1f / rowSize
    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding)
    ) {
        DiscoveryHeaderShimmer()
        Row(
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The box is clipped to the medium shape before placeholderWith is applied, so
            // anything that placeholder draws is bounded by the rounded corners.
            repeat(rowSize) {
                Box(
                    modifier = Modifier
                        .weight(rowSizeCategoryWeight)
                        .aspectRatio(1f)
                        .clip(MaterialTheme.shapes.medium)
                        .placeholderWith(null)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(
    device = Devices.PIXEL_C,
    widthDp = 820,
    heightDp = 1280,
    showBackground = true
)
@Composable
private fun PickupTagGridShimmerPreview() {
    AppTheme {
        PickupTagGridShimmer(
            windowSizeClass = getWindowSizeClassForPreview()
        )
    }
}

/**
 * One square tile. Its width comes from the caller's modifier, for example the row weight, and its
 * height is set to match.
 */
@Composable
fun PickupTagItem(
    modifier: Modifier = Modifier,
    pickupTag: TagPickup,
    color: Color,
    onClickPickupTag: (TagPickup) -> Unit,
    onImpressionPickupTag: (TagPickup) -> Unit
) {
    // Keyed on the tag, so the impression fires once each time this item enters composition, not on
    // recomposition. Rows are built without keys, so a different tag arriving at the same position
    // reuses the slot and restarts the effect, which reports it.
    LaunchedEffect(pickupTag) { onImpressionPickupTag(pickupTag) }
    // The caller's modifier goes first, so the weight sets the width before aspectRatio sets the
    // height. Clipping before clickable keeps the touch ripple inside the rounded shape. The
    // placeholder and the error image are both the section color, so a failed load looks the same
    // as a tile that is still loading.
    AsyncImage(
        model = pickupTag.imageUrl,
        contentDescription = null,
        modifier = modifier
            .aspectRatio(1f)
            .clip(MaterialTheme.shapes.medium)
            .clickable(
                onClick = { onClickPickupTag(pickupTag) }
            ),
        placeholder = ColorPainter(color),
        error = ColorPainter(color)
    )
}
