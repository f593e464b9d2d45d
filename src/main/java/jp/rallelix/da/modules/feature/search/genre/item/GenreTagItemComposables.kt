package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.factory.palcymodel.TagGenreFactory
import jp.rallelix.da.modules.model.palcy.TagGenre

private object GenreTagItemComposables {
    @Composable
    fun preview() {
        GenreTagItem(
            genre = TagGenreFactory.createTagGenre(0),
            onTapItem = this::ignoreGenreTap
        )
    }

    /**
     * A no-op tap handler, so the preview renders without any callback wiring.
     */
    private fun ignoreGenreTap(genre: TagGenre) {
        // Do nothing.
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGenreTagItem() {
    GenreTagItemComposables.preview()
}
