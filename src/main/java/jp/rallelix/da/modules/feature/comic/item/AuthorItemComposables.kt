/*
 * Supplies a preview of AuthorItem with a name repeated thirty times and no image, to check how
 * long names lay out.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable

internal object AuthorItemComposables {
    val authorItemPreview: @Composable () -> Unit = {
        AuthorItem(
            name = "作家名".repeat(30),
            imageUrl = null,
            onClick = {}
        )
    }

}
