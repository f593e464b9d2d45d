/*
 * Renders the emotion section of the discovery screen through PickupTagGrid with the emotion title
 * string and color resources. Grid clicks, impressions and title taps are mapped onto tracking and
 * the caller's callbacks. Every tracked event here is marked EMOTION, and only clicks and the
 * title reach the caller.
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
 * 感情タグ
 */
internal class EmotionTagsItem(
    private val emotionTags: ImmutableList<TagPickup>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickEmotionTag: (TagPickup) -> Unit,
    private val onClickEmotionTagMore: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // For a clicked tag, the DiscoveryEvent is sent first and onClickEmotionTag second.
        // Impressions read id and name from the TagPickup's inner tag and stop after tracking. The
        // title lambda just forwards to onClickEmotionTagMore.
        PickupTagGrid(
            title = stringResource(id = R.string.discovery_emotion_tag_title),
            color = colorResource(id = R.color.discovery_emotion_tag),
            pickupTags = emotionTags,
            windowSizeClass = windowSizeClass,
            onClickPickupTag = {
                DiscoveryEvent.Tag(
                    tag = it.tag,
                    type = DiscoveryEvent.Tag.TagType.EMOTION
                ).track()
                onClickEmotionTag(it)
            },
            onClickTitle = { onClickEmotionTagMore() },
            onImpressionPickupTag = {
                TagImpression(
                    tagId = it.tag.id,
                    tagName = it.tag.name,
                    tagCategory = TagImpression.TagCategory.EMOTION,
                ).track()
            },
        )
    }
}
