package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingB
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import app.theme.AppTheme

/**
 * Every instance hashes the same fixed string, so they all share one id. Changes are detected
 * through data-class equality, which also compares the listener.
 */
internal data class ComicDetailButtonsItem(
    private val comicDetail: ComicDetail,
    private val listener: ComicDetailButtonsListener,
) : Item<GroupieViewHolder>("comic_detail_buttons".stringHashCode()) {

    override fun getLayout(): Int = R.layout.item_comic_detail_buttons

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingB.bind(viewHolder.itemView)
        // setContent replaces the composition on each bind, so a recycled view never keeps the
        // previous item's callbacks.
        binding.root.setContent {
            AppTheme.wrapContent {
                ButtonsItem(
                    isFavorite = comicDetail.comic.isFollowed,
                    onClickFavoriteButton = {
                        listener.tapFavorite(comicDetail)
                    },
                    onClickDalreroButton = {
                        listener.tapDalrero(comicDetail.comic)
                    }
                )
            }
        }
    }

    interface ComicDetailButtonsListener {
        fun tapFavorite(comicDetail: ComicDetail)
        fun tapDalrero(comic: Comic)
    }
}
