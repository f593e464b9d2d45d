/*
 * Header row for a Groupie list that binds the author_header layout and shows one string resource
 * as its text.
 */
package app.author.ui

import androidx.annotation.StringRes
import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.AuthorHeaderBinding
import jp.rallelix.da.modules.feature.author.R

data class AuthorHeaderItem(
        @StringRes val stringRes: Int,
        private val itemId: Long = "author_header_$stringRes".stringHashCode()
) : Item<GroupieViewHolder>(itemId) {
    override fun getLayout() = R.layout.author_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(AuthorHeaderBinding.bind(viewHolder.itemView)) {
            textView.text = root.context.getString(stringRes)
        }
    }
}
