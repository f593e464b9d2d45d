/*
 * Renders GenreTagItem in the IDE preview with the factory's genre tag at index 0 and a tap
 * handler that ignores every tap.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.factory.palcymodel.TagGenreFactory
import jp.rallelix.da.modules.model.palcy.TagGenre

internal object GenreTagItemComposables {
    @Composable
    fun preview() {
        GenreTagItem(
            genreTag = TagGenreFactory.createTagGenre(0),
            onTapGenreTag = this::ignoreGenreTap
        )
    }

    /**
     * Has the (TagGenre) -> Unit shape needed for the onTapGenreTag method reference.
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
