/*
 * A Groupie list row that inflates a layout holding a Compose root and renders the detail's like
 * count, update day and next-update text through StatsItem inside the app theme.
 */
package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingF
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import app.theme.AppTheme

/**
 * The id is hashed from a fixed string, so each instance shares the same id, while data class
 * equality on detail lets Groupie see when the shown values changed.
 */
internal data class ComicDetailStatsItem(
    private val detail: ComicDetail,
) : Item<GroupieViewHolder>("comic_detail_stats".stringHashCode()) {

    override fun getLayout(): Int = R.layout.item_comic_detail_stats

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingF.bind(viewHolder.itemView)
        // Content is set on every bind, replacing whatever the recycled view showed before.
        binding.root.setContent {
            AppTheme.wrapContent {
                StatsItem(
                    count = detail.comic.totalLike,
                    primaryText = detail.comic.updateDay,
                    secondaryText = detail.nextUpdate,
                )
            }
        }
    }
}
