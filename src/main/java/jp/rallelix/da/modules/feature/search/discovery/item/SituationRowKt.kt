/*
 * Renders a discovery section with a header and a wrapping set of rounded tag chips. SituationRow
 * pads a column by window size class, places DiscoveryHeader with the more callback, then lays out
 * every tag in a FlowRow with 8 dp gaps on both axes. Each tag is drawn by SituationItem, which
 * passes its tag to the impression callback when it is composed and to the click callback when it
 * is tapped.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.flowlayout.FlowRow

import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicTagFactory
import jp.rallelix.da.modules.feature.search.discovery.getHorizontalPadding
import jp.rallelix.da.modules.model.palcy.ComicTag

import app.theme.AppColors
import app.theme.AppTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A single tag chip that reports its own impression and click with the tag it was given.
 */
@Composable
fun SituationItem(
    comicTag: ComicTag,
    onClickComicTag: (ComicTag) -> Unit,
    onImpressionComicTag: (ComicTag) -> Unit,
) {
    // Reports the impression once when the item enters the composition.
    LaunchedEffect(comicTag) {
        // The key is comicTag, so the effect restarts when the tag changes while this item stays
        // composed, and an impression is sent for the new tag.
        onImpressionComicTag.invoke(comicTag)
    }
    // The clip comes before clickable so the ripple stays inside the rounded shape. The padding
    // comes after clickable so the padded area also responds to taps. A long name is cut to one
    // line with an ellipsis.
    Text(
        text = comicTag.name,
        color = AppColors.swatch1,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = AppColors.dividerColor,
                shape = RoundedCornerShape(16.dp),
            )
            .clickable {
                onClickComicTag.invoke(comicTag)
            }
            .padding(
                horizontal = 16.dp,
                vertical = 4.dp,
            ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * With an empty list, the header is still drawn and the FlowRow has no chips. A tag that appears
 * twice gets two chips, and each chip reports its own impression.
 */
@Composable
fun SituationRow(
    comicTags: ImmutableList<ComicTag>,
    windowSizeClass: WindowSizeClass,
    onClickMore: () -> Unit,
    onClickComicTag: (ComicTag) -> Unit,
    onImpressionComicTag: (ComicTag) -> Unit,
) {
    // The padding is applied to the whole column so the header and the chips share the same left
    // edge.
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DiscoveryHeader(
            title = stringResource(R.string.situation_row_title),
            onClick = onClickMore,
        )
        @Suppress("ktlint:compose:modifier-missing-check")
        FlowRow(
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp,
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            // FlowRow composes every child, so every tag reports an impression on first
            // composition, including tags that sit outside the visible area.
            comicTags.forEach { comicTag ->
                SituationItem(
                    comicTag = comicTag,
                    onClickComicTag = onClickComicTag,
                    onImpressionComicTag = onImpressionComicTag,
                )
            }
        }
    }
}

/**
 * Renders on the default device, on a Pixel C, and on a Pixel C at 820 by 1280 dp, so the padding
 * can be compared across window size classes.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, widthDp = 820, heightDp = 1280, showBackground = true)
private fun SituationRowPreview() {
    // Sample tags from the factory, converted to the immutable list the row requires.
    val comicTagList = ComicTagFactory.createComicTagShortnameList()
    AppTheme {
        SituationRow(
            comicTags = comicTagList.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickMore = { },
            onClickComicTag = { },
            onImpressionComicTag = { },
        )
    }
}
