/*
 * Lays out comic line models as a scrolling grid of large comic items with four fixed columns,
 * centered in the available width. The caller owns the scroll state and receives the model of
 * whichever item is clicked. A preview renders sample data inside the app theme.
 */
package jp.rallelix.da.modules.feature.feature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.ComicLineItemLarge
import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.factory.palcymodel.ComicShrinkFactory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Scroll position lives in the caller's lazyGridState, so the caller can observe or restore it;
 * each cell's click is forwarded with that cell's own model.
 */
@Composable
fun FeatureGrid(
    lazyGridState: LazyGridState,
    comics: ImmutableList<ComicLineModel>,
    onItemClick: (ComicLineModel) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Four columns share 692dp with three 8dp gaps, so each column is (692 - 24) / 4 = 167dp
        // wide. The grid's own align(Center) takes precedence over the Box's TopStart, so the grid
        // is centered whenever the Box is wider than 692dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .width(692.dp)
                .align(Alignment.Center),
            state = lazyGridState,
            contentPadding = PaddingValues(
                top = 24.dp,
                bottom = 59.dp
            ),
            content = {
                items(items = comics) { item ->
                    ComicLineItemLarge(
                        model = item,
                        onItemClick = {
                            onItemClick(item)
                        }
                    )
                }
            },
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        )
    }
}

@Preview(device = Devices.PIXEL_C, heightDp = 1280, showBackground = true, widthDp = 900)
@Composable
private fun PickupTagGridPreview() {
    // Factory data is wrapped in ComicLineModel and converted to an ImmutableList, the list type
    // FeatureGrid requires.
    val comics = ComicShrinkFactory
        .createComicShrinkList()
        .map {
            ComicLineModel(it)
        }
        .toImmutableList()
    AppTheme {
        FeatureGrid(
            lazyGridState = rememberLazyGridState(),
            comics = comics,
            onItemClick = {}
        )
    }
}
