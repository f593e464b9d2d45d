/*
 * Shows one YellItem as a Groupie list row that hosts Compose content in the shared compose_root
 * layout. Binding inflates nothing new: it reuses the row's view and passes the item's name,
 * description and information text to the themed composable.
 */
package jp.rallelix.da.modules.feature.yell.detail

import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.yell.R
import jp.rallelix.da.modules.model.palcy.YellItem
import yell.ComposeRootBinding

/**
 * The row id is the hash of a prefix plus the item id, so the same yell item always gets the same
 * id across list updates.
 */
data class YellDetailContentItem(private val yellItem: YellItem) : Item<GroupieViewHolder>("yell_detail_title_${yellItem.id}".stringHashCode()) {

    override fun getLayout(): Int {
        return R.layout.compose_root
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBinding.bind(viewHolder.itemView)
        // setContent on a rebound view replaces whatever content an earlier item put there.
        binding.root.setContent {
            AppTheme.wrapContent {
                YellDetailContentItem(yellItem.name, yellItem.description, yellItem.informationText)
            }
        }
    }
}
