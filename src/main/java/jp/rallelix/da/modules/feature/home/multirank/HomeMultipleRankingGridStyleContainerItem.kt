/*
 * Renders one ranking of a multiple-ranking home layout as a grid of five comic slots and reports
 * taps and impressions through the list item's Listener type. bind reports the ranking as a whole
 * first, then fills slots 0 to 4 in order, each from the entry in ranks at the same index, with
 * its own rank badge. Slots that have no entry are blanked and lose their click handler. unbind
 * runs clear on every slot before handing back to the superclass.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.annotation.DrawableRes
import coil.load
import coil.util.f_2
import com.xwray.groupie.GroupieViewHolder
import resources.AppDrawables
import jp.rallelix.da.modules.core.extensions.groupIdOf
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.feature.home.RankBadgeRes
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import databinding.GridRankItemBinding
import databinding.GridRankingBinding

/**
 * The id string is the ranking title with a grid-specific prefix, so the list item for the same
 * ranking is built from a different string.
 */
data class HomeMultipleRankingGridStyleContainerItem(
    private val layout: HomeLayoutContent.MultipleRanking,
    private val ranking: ComicRanking,
    private val layoutPattern: String?,
    private val listener: HomeMultipleRankingListStyleContainerItem.Listener,
) : com.xwray.groupie.Item<GroupieViewHolder>(
    "multiple_ranking_grid_style_container_${ranking.title}".groupIdOf
) {
    private fun clear(binding: GridRankItemBinding) {
        f_2.a(binding.thumbnailImageView)
        f_2.a(binding.rankImageView)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        listener.impMultipleRankingComics(layout = layout, ranking = ranking, layoutPattern = layoutPattern)
        val binding = GridRankingBinding.bind(viewHolder.itemView)
        bind(binding.rank1, 0, RankBadgeRes.rankBadgeImageRes)
        bind(binding.rank2, 1, RankBadgeRes.rankBadgeImageRes2)
        bind(binding.rank3, 2, RankBadgeRes.rankBadgeImageRes3)
        bind(binding.rank4, 3, RankBadgeRes.rankBadgeImageRes4)
        bind(binding.rank5, 4, RankBadgeRes.rankBadgeImageRes5)
    }

    override fun getLayout(): Int = HomeLayoutIds.multipleRankingGrid

    /**
     * Only the two image views are cleared here; texts and click listeners stay until the next
     * bind overwrites or resets them.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val binding = GridRankingBinding.bind(holder.itemView)
        clear(binding.rank1)
        clear(binding.rank2)
        clear(binding.rank3)
        clear(binding.rank4)
        clear(binding.rank5)
        super.unbind(holder)
    }

    private fun bind(
        binding: GridRankItemBinding,
        comicSequence: Int,
        @DrawableRes rankImageResource: Int,
    ) {
        // getOrNull keeps a short ranks list from failing. With three ranks, slots 3 and 4 get
        // null, have their images, texts and click handler reset, and return early, so a recycled
        // view shows no stale comic and reports no impression for that slot.
        val transition = ranking.ranks.getOrNull(comicSequence) ?: run {
            f_2.a(binding.thumbnailImageView)
            f_2.a(binding.rankImageView)
            binding.titleTextView.text = null
            binding.subtitleTextView.text = null
            binding.root.setOnClickListener(null)
            return
        }

        // The top-ranked comic uses the larger thumbnail.
        binding.thumbnailImageView.load((if (comicSequence == 0) transition.comic.thumbnailLarge else transition.comic.thumbnail).url) {
            placeholder(AppDrawables.thumbnailPlaceholder)
            error(AppDrawables.thumbnailPlaceholder)
        }
        binding.rankImageView.load(rankImageResource)

        // The lambda captures this slot's rank and sequence, so a tap reports the comic that was
        // bound here.
        binding.root.setOnClickListener {
            listener.tapMultipleRankingComic(
                layout = layout,
                ranking = ranking,
                rank = transition,
                comicSequence = comicSequence,
                layoutPattern = layoutPattern,
            )
        }

        binding.titleTextView.text = transition.comic.title
        binding.subtitleTextView.text = transition.comic.register

        // This runs after the slot is filled, once for each slot with an entry on every bind. With
        // five ranks, one bind gives one impMultipleRankingComics call followed by five of these,
        // with sequences 0 to 4.
        listener.impMultipleRankingComic(
            layout = layout,
            ranking = ranking,
            rank = transition,
            comicSequence = comicSequence,
            layoutPattern = layoutPattern,
        )
    }
}
