package history

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** The row that says a page of a history failed to load. */
object LoadErrorItem : Item<GroupieViewHolder>("load_error".stringHashCode()) {

    override fun getLayout(): Int = R.layout.load_error

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit
}
