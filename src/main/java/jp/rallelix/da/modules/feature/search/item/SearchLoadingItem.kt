package jp.rallelix.da.modules.feature.search.item

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.search.R

/**
 * The row the search pages show while they have nothing to list.
 */
class SearchLoadingItem : Item<GroupieViewHolder>("search_loading".stringHashCode()) {

    override fun getLayout(): Int = R.layout.search_loading_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit
}
