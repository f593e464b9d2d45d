/*
 * Renders the header row above a comic's episode list. It shows the episode count and a sort
 * button whose label follows the model's current order, and it passes taps back through
 * SortOrderListener. Every instance is built with the same stable id. Because it is a data class,
 * equality depends on the model and the listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.comic.ComicDetailModel
import jp.rallelix.da.modules.feature.comic.ComicLayouts
import jp.rallelix.da.modules.feature.comic.ComicStrings
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import comicbindings.ComicDetailEpisodesHeaderBinding
import common.stableIdOf

data class ComicDetailEpisodesHeaderItem(
    private val model: ComicDetailModel,
    private val listener: SortOrderListener,
) : Item<GroupieViewHolder>(stableIdOf("comic_detail_episodes_header")) {

    interface SortOrderListener {
        /**
         * A tap passes the whole model to the listener. The item neither changes sortOrder nor
         * rebinds itself.
         */
        fun tapSortOrder(model: ComicDetailModel)
    }

    override fun getLayout() = ComicLayouts.COMIC_DETAIL_EPISODES_HEADER

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ComicDetailEpisodesHeaderBinding.bind(viewHolder.itemView).apply {
            episodeCountText.text =
                root.context.getString(ComicStrings.EPISODE_COUNT, model.detail.comic.episodeCount)

            sortButton.visibility = View.VISIBLE
            sortButton.text =
                root.context.getString(
                    when (model.sortOrder) {
                        // An UNKNOWN order gets the same label as ascending.
                        ComicEpisodesOrder.ASC, ComicEpisodesOrder.UNKNOWN -> ComicStrings.SORT_ASC
                        ComicEpisodesOrder.DESC -> ComicStrings.SORT_DESC
                    }
                )
            sortButton.setOnClickListener {
                listener.tapSortOrder(model)
            }
        }
    }
}
