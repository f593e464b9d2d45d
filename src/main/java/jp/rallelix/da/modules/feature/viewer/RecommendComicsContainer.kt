/*
 * Shows a titled, horizontally scrolling row of recommended comics from a RecommendComicsModel and
 * sends a tracking event for each tap and each impression. The model supplies the title, the comic
 * list and the tracking fields, and both events share those fields. Each cell's events also carry
 * the comic's index in the list as its position. On a tap, the event is tracked before the
 * caller's onTapRecommendComic callback runs.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import previewdata.PreviewComicData
import designsystem.ComposablePreviewHost
import tracking.AdEvents
import tracking.ComicImpressionEvent
import jp.rallelix.da.modules.core.compose.ComicCellItem
import jp.rallelix.da.modules.core.compose.theme.titleSectionStyle
import entity.ComicItem

/**
 * The caller only receives the tapped comic; all analytics for taps and impressions are handled
 * here.
 */
@Composable
fun RecommendComicsContainer(
    recommendComicsContainerModel: RecommendComicsModel,
    modifier: Modifier = Modifier,
    onTapRecommendComic: (ComicItem) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title spans the full width, with 16dp of padding on every side.
        Text(
            text = recommendComicsContainerModel.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = titleSectionStyle
        )
        // The row's 8dp horizontal content padding plus each cell's 4dp horizontal padding gives
        // 12dp at both ends of the row and 8dp between neighbouring cells.
        LazyRow(
            modifier = Modifier
                .padding(
                    bottom = 24.dp
                )
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // Items are keyed by comic id, so ids must be unique within comics, as Compose
            // requires. The position is zero-based, so the third comic is reported as 2.
            itemsIndexed(
                items = recommendComicsContainerModel.comics,
                key = { _, product -> product.id }
            ) { index, comic ->
                ComicCellItem(
                    comic = comic,
                    modifier = Modifier.padding(
                        horizontal = 4.dp
                    ),
                    onTap = {
                        AdEvents.RecommendComicTapEvent(
                            trackingIdentifier = recommendComicsContainerModel.trackingIdentifier,
                            recommendType = recommendComicsContainerModel.recommendType,
                            productId = recommendComicsContainerModel.productId,
                            isRecommendOpt = recommendComicsContainerModel.isRecommendOpt,
                            comic = comic,
                            position = index,
                            viewType = recommendComicsContainerModel.viewType,
                        ).track()
                        onTapRecommendComic(comic)
                    },
                    onImpression = {
                        ComicImpressionEvent(
                            trackingIdentifier = recommendComicsContainerModel.trackingIdentifier,
                            recommendType = recommendComicsContainerModel.recommendType,
                            productId = recommendComicsContainerModel.productId,
                            isRecommendOpt = recommendComicsContainerModel.isRecommendOpt,
                            comic = comic,
                            position = index,
                            viewType = recommendComicsContainerModel.viewType,
                        ).track()
                    }
                )
            }
        }
    }
}

/**
 * Preview only, rendered with the sample recommendation model.
 */
@Preview
@Composable
private fun RecommendComicsContainerPreview() {
    ComposablePreviewHost(
        PreviewComicData.recommendModel
    )
}
