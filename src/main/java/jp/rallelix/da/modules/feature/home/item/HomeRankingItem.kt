/*
 * Renders one ranked comic in a home ranking layout as a Groupie row. bind fills in the title,
 * summary, thumbnail and rank badge and colours the row from the layout. It reports taps and
 * displays through RankingListener, passing the layout, rank and sequence the item was built with.
 * unbind releases the image load and the badge.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import android.view.Gravity
import androidx.core.content.ContextCompat
import coil.clear
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import homebinding.ItemHomeRankingBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.home.HomeColors
import jp.rallelix.da.modules.feature.home.HomeDrawableIds
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.model.palcy.RankedComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The stable ID joins the layout ID and the comic ID, so the same comic in two ranking layouts
 * gets two distinct IDs.
 */
class HomeRankingItem(
    private val layout: HomeLayoutContent.Ranking.Layout,
    private val rank: RankedComic,
    private val comicSequence: Int,
    private val listener: RankingListener,
) : Item<GroupieViewHolder>((layout.layoutId + "_" + rank.comic.id).stableId) {

    interface RankingListener {
        fun impRanking(
            layout: HomeLayoutContent.Ranking.Layout,
            rank: RankedComic,
            comicSequence: Int
        )

        fun tapRanking(
            layout: HomeLayoutContent.Ranking.Layout,
            rank: RankedComic,
            comicSequence: Int
        )
    }

    override fun getLayout(): Int = HomeLayoutIds.rankingItem

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemHomeRankingBinding.bind(viewHolder.itemView).apply {
            title.text = rank.comic.title
            summary.text = rank.comic.summary

            image.apply {
                load(rank.comic.thumbnailImageUrl) {
                    placeholder(HomeDrawableIds.placeholder)
                    error(HomeDrawableIds.placeholder)
                }
            }

            root.setOnClickListener {
                listener.tapRanking(layout, rank, comicSequence)
            }

            rankText.text = rank.number.toString()

            // Ranks 1 to 3 get the top text colour, their own badge and bottom-centred text. Ranks
            // above 3 share the other colour, one badge and centred text. A number of 0 or below
            // keeps the top colour and gravity but takes the generic badge.
            rankText.apply {
                val textColor = ContextCompat.getColor(
                    root.context,
                    if (rank.number > 3) HomeColors.rankTextColorOther else HomeColors.rankTextColorTop
                )
                setTextColor(textColor)

                val backgroundDrawableResId = when (rank.number) {
                    1 -> HomeDrawableIds.rankBadge1
                    2 -> HomeDrawableIds.rankBadge2
                    3 -> HomeDrawableIds.rankBadge3
                    else -> HomeDrawableIds.rankBadgeOther
                }
                setBackgroundResource(backgroundDrawableResId)

                gravity = if (rank.number > 3) {
                    Gravity.CENTER
                } else {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }

            // A layout colour string overrides the default background. Color.parseColor throws for
            // a string it cannot parse.
            val backgroundColor = layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(root.context, HomeColors.rankBackground)
            root.setBackgroundColor(backgroundColor)

            // Called on every bind, so a row scrolled back into view is reported again.
            listener.impRanking(layout, rank, comicSequence)
        }
    }

    /**
     * Clearing the image cancels a pending load, so a recycled view does not receive this comic's
     * thumbnail.
     */
    override fun unbind(holder: GroupieViewHolder) {
        ItemHomeRankingBinding.bind(holder.itemView).apply {
            image.clear()
            rankText.background = null
        }
        super.unbind(holder)
    }
}
