/*
 * Shows situation tags as a vertical lazy list that scrolls with a LazyListState the caller owns.
 * There is one GenreSituationTagItem per tag, and each tap goes to the caller's callback. The row
 * builder gives each row a stable key from its tag's id and puts an inset divider between rows.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.model.palcy.TagSituation
import app.theme.AppColors

@Composable
fun SituationTagList(
    lazyListState: LazyListState,
    situationTags: List<TagSituation>,
    onTapSituationTag: (TagSituation) -> Unit
) {
    LazyColumn(
        state = lazyListState
    ) {
        situationTagListContent(
            situationTags = situationTags,
            onTapSituationTag = onTapSituationTag
        )
    }
}

private fun LazyListScope.situationTagListContent(
    situationTags: List<TagSituation>,
    onTapSituationTag: (TagSituation) -> Unit
) {
    items(
        count = situationTags.size,
        key = { situationTagKey(situationTags, it) }
    ) { index ->
        GenreSituationTagItem(
            situationTag = situationTags[index],
            onTapSituationTag = onTapSituationTag
        )
        // No divider after the last tag
        if (index != situationTags.lastIndex) {
            // With three tags, dividers follow indexes 0 and 1 only. The 16 dp start padding
            // insets each line from the start edge.
            Divider(
                modifier = Modifier.padding(start = 16.dp),
                color = AppColors.dividerColor
            )
        }
    }
}

private fun situationTagKey(situationTags: List<TagSituation>, index: Int): Any {
    return situationTags[index].tag.id
}
