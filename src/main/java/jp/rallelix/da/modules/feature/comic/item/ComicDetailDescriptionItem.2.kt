package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingC
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import app.theme.AppTheme

/**
 * Every instance shares one id built from a constant string, so only equals on comic and listener
 * decides whether the row changed.
 */
class ComicDetailDescriptionItem(
    private val comic: Comic,
    private val listener: DescriptionListener
) : Item<GroupieViewHolder>("comic_detail_description".stringHashCode()) {
    override fun getLayout(): Int {
        return R.layout.compose_root
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val composeView = ComposeRootBindingC.bind(viewHolder.itemView)
        // Runs on each bind, replacing any earlier composition in this view.
        composeView.root.setContent {
            AppTheme.wrapContent {
                DescriptionItem(comic.description) {
                    listener.tapComicDescriptionExpand(comic)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicDetailDescriptionItem) return false

        if (comic != other.comic) return false
        // A different listener object with the same comic still counts as changed.
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comic.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicDetailDescriptionItem(comic=$comic, listener=$listener)"
    }

    interface DescriptionListener {
        fun tapComicDescriptionExpand(comic: Comic)
    }
}
