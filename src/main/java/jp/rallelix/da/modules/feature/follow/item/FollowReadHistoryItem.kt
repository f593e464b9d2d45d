/*
 * Shows one read-history comic with its thumbnail, title, summary and a follow button whose icon
 * follows isFollowed. The shown comic starts as initialComic and is swapped in notifyChanged when
 * a Comic payload with the same id arrives, so the follow state can change without replacing the
 * item. The click handlers read the comic field at tap time, so listeners get the latest copy.
 */
package jp.rallelix.da.modules.feature.follow.item

import androidx.core.content.ContextCompat

import coil.load

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.follow.FollowDrawables
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import app.follow.FollowMinimumComic as Comic
import jp.rallelix.da.modules.feature.follow.databinding.FollowReadHistoryBinding

/**
 * 閲覧履歴に対するアイテム
 */
data class FollowReadHistoryItem(private val initialComic: Comic, private val listener: ReadHistoryListener) : Item<GroupieViewHolder>(stableId("follow_read_history_${initialComic.comic.id}")) {
    /**
     * Mutable so notifyChanged can replace it; data class equality and the stable id still use
     * initialComic.
     */
    private var comic: Comic = initialComic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = with(FollowReadHistoryBinding.bind(viewHolder.itemView)) {
        root.setOnClickListener {
            listener.tapReadHistoryComic(comic)
        }
        followButton.setOnClickListener {
            listener.tapReadHistoryFollow(comic)
        }
        // Coil shows the placeholder while loading and again if the load fails.
        thumbnailImageView.load(comic.comic.smallImage.url) {
            placeholder(FollowDrawables.placeholder)
            error(FollowDrawables.placeholder)
        }
        title.text = comic.comic.title
        summary.text = comic.comic.summary
        val drawable = when {
            comic.isFollowed -> ContextCompat.getDrawable(root.context, FollowDrawables.followed)
            else -> ContextCompat.getDrawable(root.context, FollowDrawables.notFollowed)
        }
        followButton.setImageDrawable(drawable)
    }

    override fun getLayout(): Int = FollowLayouts.readHistory

    override fun notifyChanged(payloadObject: Any?) {
        // A payload with the same comic id replaces the stored comic. A payload with another id,
        // or one that is not a Comic, leaves it unchanged, but super still forwards the change
        // notification.
        if (payloadObject is Comic && payloadObject.comic.id == comic.comic.id) {
            comic = payloadObject
        }
        super.notifyChanged(payloadObject)
    }

    interface ReadHistoryListener {
        /**
         * 閲覧履歴をタップしたとき
         */
        fun tapReadHistoryComic(comic: Comic)

        /**
         * フォローボタンをタップしたとき
         */
        fun tapReadHistoryFollow(comic: Comic)
    }
}
