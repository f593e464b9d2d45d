package placeholder

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.resources.R

/**
 * The row a list shows when it has nothing to list.
 */
class EmptyItem : Item<GroupieViewHolder>("placeholder_empty".stringHashCode()) {
    override fun getLayout(): Int = R.layout.placeholder_empty

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
