/*
 * Shows the situation tag row of the discovery screen through SituationRow. This row works on
 * plain ComicTag values rather than TagPickup, so the events take the tag and its id and name
 * directly. Clicks track a SITUATION event before calling onClickSituationTag, and impressions
 * only track.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import app.tracking.DiscoveryEvent
import app.discovery.tracking.TagImpression
import jp.rallelix.da.modules.feature.search.discovery.item.SituationRow
import jp.rallelix.da.modules.model.palcy.ComicTag
import kotlinx.collections.immutable.ImmutableList

/**
 * シチュエーションタグ
 */
internal class SituationTagsItem(
    private val situationTags: ImmutableList<ComicTag>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickSituationTagMore: () -> Unit,
    private val onClickSituationTag: (ComicTag) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // onClickSituationTagMore is handed over as the callback itself rather than wrapped in a
        // lambda, so the more action sends no tracking event from this item.
        SituationRow(
            comicTags = situationTags,
            windowSizeClass = windowSizeClass,
            onClickMore = onClickSituationTagMore,
            onClickComicTag = {
                DiscoveryEvent.Tag(
                    tag = it,
                    type = DiscoveryEvent.Tag.TagType.SITUATION
                ).track()
                onClickSituationTag(it)
            },
            onImpressionComicTag = {
                TagImpression(
                    tagId = it.id,
                    tagName = it.name,
                    tagCategory = TagImpression.TagCategory.SITUATION,
                ).track()
            },
        )
    }
}
