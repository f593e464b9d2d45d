/*
 * Draws a tappable header showing the label of the current favorite sort order with a down arrow.
 * It gains an animated shadow once the given list has scrolled off its top. The scroll check feeds
 * a derived boolean, and that boolean drives the animated elevation of the white column. Tapping
 * the row only calls onClick, so the caller decides what happens next. A preview renders the
 * header with no list state.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.theme.AppTheme

import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder

@Composable
fun FavoriteSortOrderLayout(
    lazyListState: LazyListState?,
    sortOrder: FavoriteSortOrder,
    onClick: () -> Unit,
) {
    // The header is elevated once the list has been scrolled away from its top.
    val showDividers by remember {
        // derivedStateOf turns scroll position changes into a boolean, so readers recompose only
        // when it flips rather than on every scrolled pixel.
        derivedStateOf {
            // Elvis binds tighter than >, so a null state reads as 0 > 0, which is false, while
            // index 0 with offset 12 gives true.
            lazyListState?.firstVisibleItemIndex ?: 0 > 0 ||
                    lazyListState?.firstVisibleItemScrollOffset ?: 0 > 0
        }
    }
    // Moves smoothly between 0 and 4 dp when showDividers changes instead of jumping.
    val elevation by animateDpAsState(
        targetValue = if (showDividers) 4.dp else 0.dp,
        label = "elevation",
    )
    Column(
        modifier = Modifier
            .shadow(elevation = elevation)
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // clickable comes before padding, so the 16 dp side padding is part of the tappable area.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp)
                .height(54.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = sortOrder.getSortOrderLabelResId()),
                color = AppColors.swatch3,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = "",
                tint = AppColors.swatch3,
            )
        }
    }
}

/**
 * With a null list state, showDividers stays false, so the header shows no shadow.
 */
@Preview(showBackground = true)
@Composable
private fun FavoriteSortOrderLayoutPreview() {
    AppTheme.wrapContent {
        FavoriteSortOrderLayout(
            lazyListState = null,
            sortOrder = FavoriteSortOrder.FOLLOW,
            onClick = { },
        )
    }
}
