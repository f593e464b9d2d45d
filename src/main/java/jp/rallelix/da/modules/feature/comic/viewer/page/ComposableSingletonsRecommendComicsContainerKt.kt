/*
 * Holds one composable lambda that renders RecommendComicsContainer with a fixed model of eight
 * placeholder comics and no content padding.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletonsRecommendComicsContainerKt {
    val recommendComicsContainerLambda: @Composable () -> Unit = @Composable {
        // Builds eight comics from indices 0 to 7, so index 3 gives id "comic3" with a matching
        // title and summary; toImmutableList converts the mapped List before it goes into the
        // model.
        val recommendedComics = (0 until 8)
            .map {
                MinimumComic(
                    id = "comic$it",
                    title = "recommend comic title $it",
                    summary = "recommend comic summary $it",
                    image = Image(),
                    listImage = Image(),
                )
            }
            .toImmutableList()
        // The reading fields are fixed strings, readingAuthorName is empty and onSelect does
        // nothing, so selecting a comic has no effect.
        RecommendComicsContainer(
            model = RecommendComicsContainerModel(
                title = "recommend title",
                recommendedComics = recommendedComics,
                readingComicId = "comic id",
                readingComicTitle = "comic title",
                readingEpisodeId = "episode id",
                readingEpisodeTitle = "episode title",
                readingAuthorName = "",
            ),
            contentPadding = PaddingValues(0.dp),
            onSelect = {},
        )
    }
}
