/*
 * Previews TagsItem with ten ComicTag values whose ids are 1 to 10, whose labels end in that same
 * number, and a no-op callback.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.ComicTag
import kotlinx.collections.immutable.toImmutableList

internal val ComicDetailTagsItemPreview: @Composable () -> Unit = {
    TagsItem(
        (1..10).map { ComicTag(it.toString(), "\u30bf\u30b0$it") }.toImmutableList(),
        {},
    )
}
