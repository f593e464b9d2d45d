/*
 * Lays out onboarding comic recommendations as a grid of clickable thumbnails. The first count
 * items of the list are split into rows: two per row on compact widths and four per row on wider
 * ones. Each thumbnail reports its comic's id through onClickComic. The window size class sets
 * both the row size and the layout mode, so the same list reflows when the window crosses the
 * compact width boundary. A preview renders one comic inside the app theme.
 */
package jp.rallelix.da.modules.feature.onboarding

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.resources.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.theme.AppTheme

/**
 * Items per row when the width class is Compact; this value also sets the fractional row width
 * used in compact mode.
 */
const val MAX_ROW_SIZE = 2
const val MAX_ROW_SIZE_WIDE_SCREEN = 4

@Composable
internal fun OnboardingRecommendComicsGrid(
    list: ImmutableList<RecommendComic>,
    count: Int,
    onClickComic: (String) -> Unit,
    windowSizeClass: WindowSizeClass
) {
    val horizontalPadding = 16.dp
    val spaceBetween = 8.dp
    // Medium and Expanded widths both count as wide, because any width class ordered after Compact
    // passes this check.
    val isWideScreen = windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact
    val maxRowSize = if (isWideScreen) MAX_ROW_SIZE_WIDE_SCREEN else MAX_ROW_SIZE
    // Keying on maxRowSize means resizing across the compact boundary rechunks the rows. A count
    // above the list size keeps the whole list, and a count of 0 yields no rows. Example: with
    // five comics, count 3 and a compact width, the rows are [a, b] and [c].
    val rowComicsList = remember(list, count, maxRowSize) {
        list.take(count).chunked(maxRowSize)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp, top = spaceBetween)
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(spaceBetween),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        rowComicsList.forEach { rowComics ->
            Row(
                modifier = if (isWideScreen) {
                    // Wide rows are capped in height and their images get no weight. Each image
                    // therefore takes its size from the 16:10 ratio, and the column centres the
                    // row instead of stretching it.
                    Modifier.heightIn(max = 105.dp)
                } else {
                    // Rows with fewer comics get a smaller width so each comic keeps the size it has in a full row
                    Modifier.fillMaxWidth(fraction = 1f / (maxRowSize - rowComics.size + 1))
                },
                horizontalArrangement = Arrangement.spacedBy(spaceBetween)
            ) {
                rowComics.forEach { comic ->
                    AsyncImage(
                        model = comic.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .then(
                                if (isWideScreen) {
                                    Modifier
                                } else {
                                    // Weight splits the row's width evenly among its comics. With
                                    // the fraction above, a lone comic in a compact row gets a row
                                    // of 1 / (2 - 1 + 1), which is half the width.
                                    Modifier.weight(1f)
                                }
                            )
                            .aspectRatio(16f / 10f)
                            .clip(MaterialTheme.shapes.extraSmall)
                            .clickable {
                                // Only the id leaves this composable; deciding where to navigate
                                // is left to the caller.
                                onClickComic(comic.comicId)
                            },
                        placeholder = painterResource(R.drawable.comic_placeholder),
                        error = painterResource(R.drawable.comic_placeholder)
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@ScreenPreview
@Composable
private fun OnboardingRecommendComicsGridPreview() {
    AppTheme {
        // The preview casts LocalContext to Activity because calculateWindowSizeClass measures an
        // Activity's window. It renders a single comic with count 1.
        OnboardingRecommendComicsGrid(
            list = listOf(
                RecommendComic(imageUrl = "", comicId = "comicId")
            ).toImmutableList(),
            count = 1,
            onClickComic = {},
            windowSizeClass = calculateWindowSizeClass(
                activity =
                    LocalContext.current as Activity
            )
        )
    }
}
