/*
 * Renders one author entry of a comic as a Groupie list item by hosting a Compose `AuthorItem`
 * inside a view-binding layout. A tap calls the listener with both the comic and the author. The
 * item id comes from the author id alone. Equality and hashing cover the comic, the author and the
 * listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import app.extensions.stringHashCode
import app.theme.AppTheme
import databinding.ItemComicAuthorBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.AuthorShrink
import jp.rallelix.da.modules.model.palcy.Comic

/**
 * The id hashes the text "comic_author_" plus the author id, so rows for the same author under
 * different comics get the same id.
 */
class ComicAuthorItem(
    private val comic: Comic,
    private val author: AuthorShrink,
    private val listener: AuthorTapListener,
) : Item<GroupieViewHolder>("comic_author_${author.id}".stringHashCode()) {

    interface AuthorTapListener {
        fun tapComicDetailAuthor(
            comic: Comic,
            author: AuthorShrink
        )
    }

    override fun getLayout(): Int = R.layout.item_comic_author

    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int,
    ) {
        // The content is set again on every bind, so a recycled view always shows this item's
        // author name and icon.
        ItemComicAuthorBinding.bind(viewHolder.itemView).root.apply {
            setContent {
                AppTheme.wrapContent {
                    AuthorItem(author.name, author.iconImageUrl) {
                        // The lambda captures this item's comic and author, so the listener gets
                        // the pair for the row that was tapped.
                        listener.tapComicDetailAuthor(comic, author)
                    }
                }
            }
        }
    }

    /**
     * Items are equal only when the comic, the author and the listener are all equal, and the
     * listener uses its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicAuthorItem) return false

        if (comic != other.comic) return false
        if (author != other.author) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * The hash mixes the same three fields that equals compares, multiplying by 31 at each step,
     * so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = comic.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicAuthorItem(comic=$comic, author=$author, listener=$listener)"
    }
}
