/*
 * Shows a comic's full description as a Groupie list row. ComicDetailDescriptionExpandedItem binds
 * its inflated layout through ComposeRootBinding and sets Compose content that draws
 * DescriptionExpandedItem inside AppTheme. Unlike the collapsed DescriptionItem, the text here has
 * no line limit.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingD
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R

@Composable
internal fun DescriptionExpandedItem(description: String) {
    // The Text has no maxLines, so the whole description wraps onto as many lines as it needs. The
    // 16dp bottom padding stands in for the gap that the expand button gives in the collapsed row.
    Text(
        modifier = Modifier
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
        text = description,
        color = AppColors.swatch3,
        fontSize = 12.sp,
        lineHeight = 20.sp,
    )
}

@Preview(showBackground = true)
@Composable
private fun DescriptionExpandedItemPreview() {
    AppTheme.wrapContent {
        DescriptionExpandedItem(
            description = DescriptionExpandedPreviewData.description,
        )
    }
}

/**
 * Being a data class, equality and hashCode come from description alone. The id passed to Item is
 * derived from a fixed string, so every instance shares one Groupie id.
 */
internal data class ComicDetailDescriptionExpandedItem(
    private val description: String,
) : Item<GroupieViewHolder>("comic_detail_description_expanded".stringHashCode()) {

    override fun getLayout(): Int = R.layout.item_comic_detail_description_expanded

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingD.bind(viewHolder.itemView)
        // setContent runs on each bind. It replaces whatever composition the recycled view held
        // for an earlier row.
        binding.root.setContent {
            AppTheme.wrapContent {
                DescriptionExpandedItem(
                    description = description,
                )
            }
        }
    }
}
