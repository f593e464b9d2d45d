package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingD
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import app.theme.AppTheme

/**
 * Every instance shares one fixed id. A new description makes the item unequal, so the same row is
 * rebound.
 */
internal data class ComicDetailDescriptionExpandedItem(
    private val description: String,
) : Item<GroupieViewHolder>("comic_detail_description_expanded".stringHashCode()) {

    override fun getLayout(): Int = R.layout.item_comic_detail_description_expanded

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingD.bind(viewHolder.itemView)
        binding.root.setContent {
            AppTheme.wrapContent {
                DescriptionExpandedItem(
                    description = description,
                )
            }
        }
    }
}
