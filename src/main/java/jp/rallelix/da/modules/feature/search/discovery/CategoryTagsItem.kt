/*
 * Renders the category section of the discovery screen by giving a list of pickup tags to
 * PickupTagGrid with a category title string and color. It also routes the grid's three callbacks.
 * Tag clicks and tag impressions each call track() on an event marked CATEGORY. A title click goes
 * straight to the caller's more-callback without any tracking.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.tracking.DiscoveryEvent
import app.discovery.tracking.TagImpression
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.search.discovery.item.PickupTagGrid
import jp.rallelix.da.modules.model.palcy.TagPickup
import kotlinx.collections.immutable.ImmutableList

/**
 * 分類タグ
 */
internal class CategoryTagsItem(
    private val categoryTags: ImmutableList<TagPickup>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickCategoryTag: (TagPickup) -> Unit,
    private val onClickCategoryTagMore: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // On a tag click, the DiscoveryEvent is tracked before onClickCategoryTag runs, so the
        // event goes out ahead of the caller's handler. The impression callback only builds and
        // tracks a TagImpression from the wrapped tag's id and name, and never reaches the caller.
        PickupTagGrid(
            title = stringResource(id = R.string.discovery_category_tag_title),
            color = colorResource(id = R.color.discovery_category_tag),
            pickupTags = categoryTags,
            windowSizeClass = windowSizeClass,
            onClickPickupTag = {
                DiscoveryEvent.Tag(
                    tag = it.tag,
                    type = DiscoveryEvent.Tag.TagType.CATEGORY
                ).track()
                onClickCategoryTag(it)
            },
            onClickTitle = { onClickCategoryTagMore() },
            onImpressionPickupTag = {
                TagImpression(
                    tagId = it.tag.id,
                    tagName = it.tag.name,
                    tagCategory = TagImpression.TagCategory.CATEGORY,
                ).track()
            },
        )
    }
}
