/*
 * Renders one ranking as a Groupie item: a title plus five fixed slots filled from the ranking's
 * entries by index 0 to 4, each paired with its own rank badge drawable. When an entry is missing,
 * its slot is blanked and its click listener removed, so a recycled view shows nothing stale. Each
 * filled slot reports an impression to the Listener on every bind and forwards taps with the
 * layout, ranking, comic and index. unbind cancels and clears all slot images before handing back
 * to Groupie.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.annotation.DrawableRes
import coil.clear
import coil.load
import coil.transform.RoundedCornersTransformation
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import hd.RankItemBinding
import hd.RankingContainerBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.home.HomeDimenIds
import jp.rallelix.da.modules.feature.home.HomeDrawableIds
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankedComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The item id comes only from the ranking title, so Groupie diffing treats rankings with equal
 * titles as the same item.
 */
internal data class HomeMultipleRankingContainerItem(
    private val layout: HomeLayoutContent.MultipleRanking,
    private val ranking: ComicRanking,
    private val listener: Listener
) : Item<GroupieViewHolder>(stableId("multiple_ranking_container_${ranking.title}")) {

    interface Listener {
        fun tapMultipleRankingComic(layout: HomeLayoutContent.MultipleRanking, ranking: ComicRanking, comic: RankedComic, position: Int)
        fun impMultipleRankingComic(layout: HomeLayoutContent.MultipleRanking, comic: RankedComic, position: Int)
    }

    override fun getLayout(): Int {
        return HomeLayoutIds.multipleRankingContainer
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RankingContainerBinding.bind(viewHolder.itemView)

        binding.title.text = ranking.title
        // Slot indexes are zero-based: rank1 reads ranks[0] and rank5 reads ranks[4], so entries
        // past the fifth are never shown.
        bind(binding.rank1, 0, HomeDrawableIds.rank1Drawable)
        bind(binding.rank2, 1, HomeDrawableIds.rank2Drawable)
        bind(binding.rank3, 2, HomeDrawableIds.rank3Drawable)
        bind(binding.rank4, 3, HomeDrawableIds.rank4Drawable)
        bind(binding.rank5, 4, HomeDrawableIds.rank5Drawable)
    }

    override fun unbind(holder: GroupieViewHolder) {
        val binding = RankingContainerBinding.bind(holder.itemView)

        binding.rank1.clear()
        binding.rank2.clear()
        binding.rank3.clear()
        binding.rank4.clear()
        binding.rank5.clear()

        super.unbind(holder)
    }

    private fun RankItemBinding.clear() {
        thumbnailImageView.clear()
        rankImageView.clear()
    }

    private fun bind(item: RankItemBinding, position: Int, @DrawableRes rankImage: Int?) {
        val rank = ranking.ranks.getOrNull(position)

        // For example, a ranking with three entries leaves rank4 and rank5 blank and not
        // clickable.
        if (rank == null) {
            item.thumbnailImageView.clear()
            item.rankImageView.clear()
            item.title.text = null
            item.summary.text = null
            item.root.setOnClickListener(null)
        } else {
            item.thumbnailImageView.load(rank.achievement.thumbnailImageUrl) {
                // getDimension returns pixels, so the corner radius follows the screen density.
                val dimen = item.root.context.resources.getDimension(HomeDimenIds.rankThumbnailCornerRadius)
                transformations(RoundedCornersTransformation(dimen))
                placeholder(HomeDrawableIds.thumbnailPlaceholder)
                error(HomeDrawableIds.thumbnailPlaceholder)
            }
            if (rankImage != null) {
                item.rankImageView.load(rankImage)
            } else {
                item.rankImageView.clear()
            }
            item.root.setOnClickListener {
                listener.tapMultipleRankingComic(layout, ranking, rank, position)
            }
            item.title.text = rank.achievement.title
            item.summary.text = rank.achievement.summary
            // Runs on each bind, so scrolling a slot back into view reports it again.
            listener.impMultipleRankingComic(layout, rank, position)
        }
    }
}
