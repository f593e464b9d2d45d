/*
 * Builds preview content for SerializationMagazineGrid from one sample SerializationComicCellModel
 * shown four times. The model has an empty comicId, a default Image, the default update badge, and
 * coin and ticket both false. The click handler ignores both of its arguments.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import kotlinx.collections.immutable.toImmutableList

fun getMagazineGridLambda(): @Composable () -> Unit = {
    val comic = SerializationComicCellModel(
        comicId = "",
        title = "\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb\u30bf\u30a4\u30c8\u30eb",
        summary = "\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea\u30b5\u30de\u30ea",
        image = Image(),
        type = SerializationComic.UpdateBadge.default,
        coin = false,
        ticket = false
    )
    SerializationMagazineGrid(
        models = List(4) { comic }.toImmutableList(),
        onClickItem = { _, _ ->
        }
    )
}
