/*
 * Groupie list item that draws a comic's tags with Compose inside a view-based layout, wrapped in
 * the app theme. Each tag tap goes to the listener together with the comic the tags belong to.
 */
package jp.rallelix.da.modules.feature.comic.item

import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemComicDetailTagsBinding
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.toImmutableList

/**
 * As a data class, equality covers both detail and listener, while the item id comes from a fixed
 * string rather than from the comic.
 */
data class ComicDetailTagsItem(
    private val detail: ComicDetail,
    private val listener: TagTapListener
) : Item<GroupieViewHolder>("comic_detail_tags".stringHashCode()) {
    override fun getLayout(): Int = R.layout.item_comic_detail_tags

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemComicDetailTagsBinding.bind(viewHolder.itemView).root.setContent {
            AppTheme.wrapContent {
                // Keyed on the tag list, so the immutable copy is rebuilt only when the list
                // changes, not on every recomposition.
                val tags = remember(detail.comic.tags) { detail.comic.tags.toImmutableList() }

                TagsItem(
                    tags = tags,
                    onTagClick = { listener.tapComicTag(detail.comic, it) }
                )
            }
        }
    }

    interface TagTapListener {
        fun tapComicTag(comic: Comic, tag: ComicTag)
    }
}
