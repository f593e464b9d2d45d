/*
 * Lays out a magazine's comics as a vertically scrolling grid. Its column count, row spacing and
 * side padding follow the window width class. The caller supplies the scroll state and the click
 * handler. Each comic is wrapped in a SerializationGridItemModel for display, but clicks hand back
 * the original SerializationComic. A private preview renders the grid on several device sizes with
 * factory data.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import app.theme.AppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.factory.palcymodel.ComicMagazineFactory
import jp.rallelix.da.modules.factory.palcymodel.SerializationComicFactory
import jp.rallelix.da.modules.feature.serialization.item.SerializationGridItem
import jp.rallelix.da.modules.feature.serialization.item.SerializationGridItemModel
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import kotlinx.collections.immutable.toImmutableList

@Composable
fun SerializationMagazineDetailGrid(
    lazyGridState: LazyGridState,
    model: SimulMagazineDetailModel,
    onClickItem: (SerializationComic) -> Unit,
    windowSizeClass: WindowSizeClass
) {
    // Compact widths get 2 columns with 16dp between rows. Medium and Expanded get 4 columns with
    // 32dp, and any other class value falls back to the same 4-column layout.
    val (columnCount, verticalSpace) = when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> 2 to 16.dp
        WindowWidthSizeClass.Medium, WindowWidthSizeClass.Expanded -> 4 to 32.dp
        else -> {
            4 to 32.dp
        }
    }

    // Side padding grows with width: 12dp for Compact, 28dp for Medium, and 124dp for Expanded or
    // any other class.
    val horizontalPadding = when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> 12.dp
        WindowWidthSizeClass.Medium -> 28.dp
        WindowWidthSizeClass.Expanded -> 124.dp
        else -> {
            124.dp
        }
    }

    // The caller owns the scroll state, so the scroll position lives outside this composable.
    // Columns keep a fixed 8dp gap at every width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(verticalSpace),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        state = lazyGridState
    ) {
        // Makes one cell per comic, in list order. An empty comics list gives an empty grid with
        // only its padding.
        items(
            model.comics
        ) { item ->
            SerializationGridItem(
                model = SerializationGridItemModel(item),
                onClickItem = { onClickItem(item) },
            )
        }
    }
}

/**
 * Three previews: the default device, a Pixel C, and a Pixel C sized 820x1280dp. Each takes its
 * columns from whatever getWindowSizeClassForPreview returns.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, device = "id:pixel_c")
@Preview(showBackground = true, device = "id:pixel_c", widthDp = 820, heightDp = 1280)
@Composable
private fun SerializationMagazineDetailGridPreview() {
    AppTheme.wrapContent {
        SerializationMagazineDetailGrid(
            lazyGridState = rememberLazyGridState(),
            model = SimulMagazineDetailModel(
                comics = SerializationComicFactory.createSerializationComicList().toImmutableList(),
                magazine = ComicMagazineFactory.createComicMagazine(0)
            ),
            onClickItem = {},
            windowSizeClass = getWindowSizeClassForPreview()
        )
    }
}
