/*
 * Groupie row that hosts a Compose ShowAllButton showing the comic's episode count and forwards
 * taps, with that comic, to the listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemComicShowAllBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import app.theme.AppTheme

/**
 * Every instance takes its id from one fixed string, so two of these rows in one list share an id.
 * Data-class equality still differs when comic or listener differ.
 */
internal data class ComicShowAllItem(
    private val comic: Comic,
    private val listener: ComicShowAllItemListener,
) : Item<GroupieViewHolder>("comic_show_all".stringHashCode()) {
    override fun getLayout(): Int {
        return R.layout.item_comic_show_all
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemComicShowAllBinding.bind(viewHolder.itemView).root.apply {
            setContent {
                AppTheme {
                    ShowAllButton(
                        count = comic.episodeCount,
                        onClick = { listener.tapShowAll(comic) }
                    )
                }
            }
        }
    }

    interface ComicShowAllItemListener {
        fun tapShowAll(comic: Comic)
    }
}
