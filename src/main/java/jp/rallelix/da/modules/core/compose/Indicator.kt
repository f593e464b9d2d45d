/*
 * Draws a centered row of same-size dots marking one selected position, with two previews: one
 * with a fixed selection, and one whose selection follows a pager's current page.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme.AppColors
import app.theme.AppTheme

// Row of [count] dots; the dot at [selected] uses [selectedColor], the others [color].
@Composable
fun HorizontalIndicator(
    selected: Int,
    count: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
    shape: Shape = CircleShape,
    selectedColor: Color = AppColors.indicatorSelected,
    color: Color = AppColors.indicator,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Indices run 0 until count, so a count of zero or less draws nothing, and a selected
        // value outside that range leaves every dot in the unselected color.
        repeat(count) { index ->
            val selectedColor = if (selected == index) selectedColor else color

            // Adds a gap before every dot but the first, so count dots get count minus 1 gaps;
            // with the defaults and 5 dots the row is 5×8 + 4×8 = 72dp wide.
            if (index != 0) Spacer(Modifier.size(width = spacing, height = dotSize))

            // Clipping comes before the background, so the fill is drawn inside the shape rather
            // than as a full square.
            Box(
                modifier =
                    Modifier
                        .clip(shape = shape)
                        .background(color = selectedColor)
                        .size(dotSize),
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun HorizontalIndicatorPreview() {
    AppTheme {
        HorizontalIndicator(
            selected = 1,
            count = 5,
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun HorizontalIndicatorWithPagerPreview() {
    // The lambda gives the pager 10 pages, the same number passed as count below.
    val state = rememberPagerState { 10 }

    AppTheme {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalPager(
                state = state,
                pageContent = { },
            )
            // Declared after the pager inside the Box, so it is drawn on top of it; reading
            // currentPage makes the dots update as the page changes.
            HorizontalIndicator(
                selected = state.currentPage,
                count = 10,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .align(Alignment.BottomCenter),
            )
        }
    }
}
