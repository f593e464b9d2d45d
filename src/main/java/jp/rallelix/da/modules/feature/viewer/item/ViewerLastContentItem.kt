/*
 * Binds the end-of-episode content row from model.buyResult: the author's name, avatar and
 * comment, the like and follow buttons with their icons and the like count, and the read and
 * comment buttons. Each click is handed to ViewerListeners, with either the whole model or the
 * comic and episode. A comment click also tracks an analytics event first.
 */
package jp.rallelix.da.modules.feature.viewer.item

import analytics.Event
import androidx.core.content.ContextCompat
import binding.ViewerLastContentItemBinding
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.formatCount
import jp.rallelix.da.modules.core.extensions.setCircleOutline
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.core.extensions.stableIdOf
import jp.rallelix.da.modules.feature.viewer.ViewerDrawables
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel

data class ViewerLastContentItem(
    private val model: ViewerModel,
    private val listeners: ViewerListeners
) : Item<GroupieViewHolder>(stableIdOf("viewer_last_content")) {
    override fun getLayout(): Int = ViewerLayouts.lastContent

    /**
     * Groupie calls this on every bind of a possibly recycled view, so each view's state is set on
     * every path, such as the liked and unliked icons, and no old icon is left behind.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = ViewerLastContentItemBinding.bind(viewHolder.itemView)
        val buyResult = model.buyResult
        val comic = buyResult.comic
        val episode = buyResult.episode

        viewBinding.tvAuthorName.text = episode.author
        viewBinding.authorImageView.setCircleOutline(true)
        viewBinding.authorImageView.load(episode.authorProfileImageUrl) {
            placeholder(ViewerDrawables.authorImagePlaceholder)
            error(ViewerDrawables.authorImagePlaceholder)
        }
        viewBinding.authorCommentTextView.text = episode.authorComment
        // The comment is hidden when it is null, empty or only whitespace, so a comment of "  "
        // shows nothing.
        viewBinding.authorCommentTextView.setVisible(!episode.authorComment.isNullOrBlank())
        viewBinding.likeButton.setCircleOutline(true)
        viewBinding.likeButton.setOnClickListener { listeners.onLikeClick(model) }
        // Comparing with true makes a null userEpisode or a null isLiked count as not liked, which
        // shows likeIcon.
        if (episode.userEpisode?.isLiked == true) {
            viewBinding.likeButton.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, ViewerDrawables.likedIcon))
        } else {
            viewBinding.likeButton.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, ViewerDrawables.likeIcon))
        }
        viewBinding.tvLikeCount.text = episode.totalLike.formatCount()
        viewBinding.followButton.setCircleOutline(true)
        viewBinding.followButton.setOnClickListener {
            // The follow state read from the bound comic is passed along, so the listener learns
            // which state the button showed when it was tapped.
            listeners.onFollowClick(model, comic.isFollowed)
        }
        if (comic.isFollowed) {
            viewBinding.followButton.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, ViewerDrawables.followedIcon))
        } else {
            viewBinding.followButton.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, ViewerDrawables.followIcon))
        }

        viewBinding.btnRead.setOnClickListener {
            listeners.onReadClick(comic, episode)
        }
        viewBinding.btnComment.setOnClickListener {
            // The event is tracked before the listener runs, so it is still recorded if the
            // listener leaves the screen.
            Event.CommentClick(episode).track()
            listeners.onCommentClick(comic, episode)
        }
    }
}
