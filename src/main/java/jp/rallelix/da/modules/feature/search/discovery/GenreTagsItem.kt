/*
 * Shows the genre tag section of the discovery screen by passing genreTags, the window size class
 * and the genre title and color resources to PickupTagGrid. Clicks and impressions are tracked
 * with the GENRE type or category. Clicks are then handed to onClickGenreTag, and the title tap
 * calls onClickGenreTagMore.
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
 * ジャンルタグ
 */
internal class GenreTagsItem(
    private val genreTags: ImmutableList<TagPickup>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickGenreTag: (TagPickup) -> Unit,
    private val onClickGenreTagMore: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Tracking always comes before the caller's click handler. The grid reports a TagPickup,
        // and the events read the tag from its tag field: the whole tag for DiscoveryEvent, and
        // only its id and name for TagImpression.
        PickupTagGrid(
            title = stringResource(id = R.string.discovery_genre_tag_title),
            color = colorResource(id = R.color.discovery_genre_tag),
            pickupTags = genreTags,
            windowSizeClass = windowSizeClass,
            onClickPickupTag = {
                DiscoveryEvent.Tag(
                    tag = it.tag,
                    type = DiscoveryEvent.Tag.TagType.GENRE
                ).track()
                onClickGenreTag(it)
            },
            onClickTitle = { onClickGenreTagMore() },
            onImpressionPickupTag = {
                TagImpression(
                    tagId = it.tag.id,
                    tagName = it.tag.name,
                    tagCategory = TagImpression.TagCategory.GENRE,
                ).track()
            },
        )
    }
}
