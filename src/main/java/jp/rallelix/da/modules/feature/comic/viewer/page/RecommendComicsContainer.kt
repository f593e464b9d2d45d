/*
 * Shows a titled, horizontally scrolling row of recommended comics and records tracking events for
 * them. The caller's horizontal padding is resolved into start and end values once, and both the
 * title and the row use them so the two stay aligned. Each cell sends one event when it is shown
 * and another when it is tapped. The tap event is tracked before the tap is passed to
 * `onTapRecommendComic`. Both events carry the model's reading comic and episode fields, the
 * cell's comic, its zero-based index and the recommend type.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.tracking.RecommendComic
import app.tracking.TrackingEvent
import jp.rallelix.da.modules.core.compose.ComicCellItem
import jp.rallelix.da.modules.core.compose.theme.TitleSectionStyle as titleSectionStyle
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

@Composable
fun RecommendComicsContainer(
    recommendComicsContainerModel: RecommendComicsContainerModel,
    horizontalContentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onTapRecommendComic: (MinimumComic) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The padding is resolved against the current layout direction so that start and end land
        // on the correct sides in right-to-left layouts.
        val layoutDirection = LocalLayoutDirection.current
        val startPadding = horizontalContentPadding.calculateStartPadding(layoutDirection)
        val endPadding = horizontalContentPadding.calculateEndPadding(layoutDirection)
        // The title gets 16dp on every side plus the caller's padding on each side. For example, a
        // startPadding of 12dp places the text 28dp from the start edge.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .padding(
                    start = startPadding,
                    end = endPadding,
                ),
            text = recommendComicsContainerModel.title,
            style = titleSectionStyle
        )

        // The caller's padding is applied as contentPadding rather than as a modifier. This lets
        // cells scroll into the padded area instead of being clipped at it. The extra 8dp plus
        // each cell's 4dp horizontal padding means that, with startPadding 0, the first cell's
        // content starts 12dp in, while the title starts 16dp in.
        LazyRow(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                start = startPadding + 8.dp,
                end = endPadding + 8.dp
            )
        ) {
            // Keying each item by comic id keeps its state attached to that comic when the list
            // changes. LazyRow does not allow two items to share a key. The index is zero-based,
            // so the first cell reports a recommendComicSequence of 0.
            itemsIndexed(
                items = recommendComicsContainerModel.recommendedComics,
                key = { _, recommendedComic -> recommendedComic.id }
            ) { index, recommendedComic ->
                ComicCellItem(
                    comic = recommendedComic,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    onClick = {
                        TrackingEvent.RecommendedComic(
                            comicId = recommendComicsContainerModel.readingComicId,
                            comicTitle = recommendComicsContainerModel.readingComicTitle,
                            episodeId = recommendComicsContainerModel.readingEpisodeId,
                            episodeTitle = recommendComicsContainerModel.readingEpisodeTitle,
                            recommendComic = recommendedComic,
                            recommendComicSequence = index,
                            recommendType = recommendComicsContainerModel.recommendType
                        ).track()
                        onTapRecommendComic(recommendedComic)
                    },
                    onShown = {
                        RecommendComic(
                            comicId = recommendComicsContainerModel.readingComicId,
                            comicTitle = recommendComicsContainerModel.readingComicTitle,
                            episodeId = recommendComicsContainerModel.readingEpisodeId,
                            episodeTitle = recommendComicsContainerModel.readingEpisodeTitle,
                            recommendComic = recommendedComic,
                            recommendComicSequence = index,
                            recommendType = recommendComicsContainerModel.recommendType
                        ).track()
                    }
                )
            }
        }
    }
}

/**
 * The recommended list is empty here, so the preview renders only the title above an empty row.
 */
@Preview
@Composable
private fun RecommendComicsContainerPreview() {
    AppTheme {
        RecommendComicsContainer(
            recommendComicsContainerModel = RecommendComicsContainerModel(
                title = "こちらのマンガもオススメです",
                recommendedComics = persistentListOf(),
                readingComicId = "dummy-id",
                readingComicTitle = "dummy-title",
                readingEpisodeId = "dummy-id",
                readingEpisodeTitle = "dummy-tittle",
                recommendType = ""
            ),
            horizontalContentPadding = PaddingValues(0.dp),
            onTapRecommendComic = {}
        )
    }
}
