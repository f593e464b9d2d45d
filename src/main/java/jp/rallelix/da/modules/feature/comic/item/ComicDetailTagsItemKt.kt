/*
 * Compose UI for a comic's tag list. Each tag becomes a small bold clickable text label, and the
 * labels wrap across as many rows as the width needs. A preview renders two sample tags with a
 * click handler that does nothing.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
private fun TagButton(
    tagName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The tag name is inserted into a string resource format, so any text around the name comes
    // from resources.
    val text = stringResource(id = R.string.tag_name_format, tagName)

    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp),
        color = AppColors.swatch1,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagsItem(
    tags: ImmutableList<ComicTag>,
    onTagClick: (ComicTag) -> Unit,
) {
    // FlowRow starts a new line when the width runs out, with 8dp between labels and 4dp between
    // lines; an empty list leaves only the padded empty row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        tags.forEach { tag ->
            TagButton(
                tagName = tag.name,
                onClick = { onTagClick(tag) }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TagsItemPreview() {
    AppTheme.wrapContent {
        TagsItem(
            tags = listOf(
                ComicTag(id = "1", name = "単発"),
                ComicTag(id = "2", name = "郵便配達"),
            ).toImmutableList(),
            onTagClick = {}
        )
    }
}
