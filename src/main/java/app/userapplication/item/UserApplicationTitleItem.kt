/*
 * A list row that displays one line of text, with an id derived from that text.
 */
package app.userapplication.item

import app.extensions.stringHashCode
import app.ui.binding.TextItemBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.userapplication.R

/**
 * The same text always hashes to the same id, and equality comes from the data class, so items
 * with identical text are treated as the same item.
 */
data class UserApplicationTitleItem(private val text: String) : Item<GroupieViewHolder>(
    "user_application_title_$text".stringHashCode(),
) {
    override fun getLayout(): Int {
        return R.layout.text_item
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = TextItemBinding.bind(viewHolder.itemView)
        view.messageText.setText(text)
    }
}
