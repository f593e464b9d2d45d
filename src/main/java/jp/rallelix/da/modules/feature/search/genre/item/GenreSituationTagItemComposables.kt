/*
 * Renders GenreSituationTagItem in the IDE preview with a factory-made situation tag at index 0
 * and a comic count of 999. Its tap callback goes to a handler that ignores the tap.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.factory.palcymodel.TagSituationFactory
import jp.rallelix.da.modules.model.palcy.TagSituation

internal object GenreSituationTagItemComposables {
    @Composable
    fun preview() {
        GenreSituationTagItem(
            situationTag = TagSituationFactory.createTagSituation(index = 0, comicCount = 999),
            onTapSituationTag = this::ignoreSituationTap
        )
    }

    /**
     * Has the (TagSituation) -> Unit shape, so it can be passed as the item's tap callback by
     * method reference.
     */
    private fun ignoreSituationTap(situationTag: TagSituation) {
        // Do nothing.
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGenreSituationTagItem() {
    GenreSituationTagItemComposables.preview()
}
