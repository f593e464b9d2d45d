package jp.rallelix.da.modules.feature.search.item

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.FilterItemBinding
import jp.rallelix.da.modules.feature.search.R

/**
 * A selected filter tag, shown by its name above a tag's comics.
 */
data class FilterItem(
    private val name: String
) : Item<GroupieViewHolder>("filter_$name".stringHashCode()) {

    override fun getLayout(): Int = R.layout.filter_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        FilterItemBinding.bind(viewHolder.itemView).nameText.text = name
    }
}
