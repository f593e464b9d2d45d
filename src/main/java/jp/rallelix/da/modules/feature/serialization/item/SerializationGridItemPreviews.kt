/*
 * Previews the grid item with a factory-built comic (first argument 0, coin and ticket both true)
 * and an empty trailing lambda.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.SerializationComicFactory

object SerializationGridItemPreviews {
    @Composable
    fun content() {
        SerializationGridItem(SerializationGridItemModel(SerializationComicFactory.createSerializationComic(0, coin = true, ticket = true))) {}
    }
}
