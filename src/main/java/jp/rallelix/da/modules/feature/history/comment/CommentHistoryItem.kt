/*
 * Renders one comment history as a list row, binding its thumbnail, title, comment text and
 * formatted date into the comment_history_item layout.
 */
package jp.rallelix.da.modules.feature.history.comment

import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.CommentHistoryItemBinding
import history.R
import app.extensions.stringHashCode as toStableId
import jp.rallelix.da.modules.model.palcy.CommentHistory

/**
 * The row id comes from the history's hash code passed through toStableId, so equal histories give
 * the same id. Because this is a data class, item equality also follows history.
 */
data class CommentHistoryItem(
    private val history: CommentHistory
) : Item<GroupieViewHolder>(
    "comment_history_${history.hashCode()}".toStableId()
) {
    override fun getLayout() = R.layout.comment_history_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = CommentHistoryItemBinding.bind(viewHolder.itemView)

        // The same placeholder drawable shows while the image loads and if loading fails.
        binding.commentThumbnailImageView.load(history.imageUrl) {
            placeholder(R.drawable.placeholder)
            error(R.drawable.placeholder)
        }

        binding.titleTextView.text = history.title
        binding.bodyTextView.text = history.comment
        
        // The date is inserted into the comment_history_date string resource rather than shown as
        // is.
        binding.dateTextView.text =
            binding.root.context.getString(R.string.comment_history_date, history.commentedAt)
    }
}
