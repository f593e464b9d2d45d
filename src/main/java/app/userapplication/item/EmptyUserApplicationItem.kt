/*
 * A list row with a fixed layout that shows the empty state for user applications.
 */
package app.userapplication.item

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.userapplication.R

/**
 * The default id is a hash of a fixed string, so every instance has the same id unless the caller
 * passes another.
 */
class EmptyUserApplicationItem(itemId: Long = "user_application_empty".stringHashCode()) : Item<GroupieViewHolder>(itemId) {
    override fun getLayout(): Int {
        return R.layout.user_application_empty_item
    }

    /**
     * Nothing to bind, because the layout has no data-driven views.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
