/*
 * Renders one ranking of a multiple-ranking home layout as a vertical list of six comic slots and
 * defines the Listener that both this item and the grid item call back into. bind reports the
 * whole ranking first, then binds slots 0 to 5 in order, each from the entry in ranks at the same
 * index, paired with a matching rank badge resource. A slot whose index is past the end of ranks
 * is blanked rather than hidden. unbind runs clear on each of the six slots, then calls the
 * superclass.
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
import jp.rallelix.da.modules.model.palcy.ComicRank
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import databinding.ListRankItemBinding
import databinding.ListRankingBinding

/**
 * The id string is the ranking title with a list-specific prefix, so it differs from the grid
 * item's string for the same ranking.
 */
data class HomeMultipleRankingListStyleContainerItem(
    private val layout: HomeLayoutContent.MultipleRanking,
    private val ranking: ComicRanking,
    private val layoutPattern: String?,
    private val listener: Listener,
) : com.xwray.groupie.Item<GroupieViewHolder>(
    "multiple_ranking_list_style_container_${ranking.title}".groupIdOf
) {
    /**
     * The host implements this. tapMultipleRankingComic runs from a slot's click handler.
     * impMultipleRankingComic runs once per filled slot on each bind. impMultipleRankingComics
     * runs once per bind, before any slot.
     */
    interface Listener {
        fun tapMultipleRankingComic(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            rank: ComicRank,
            comicSequence: Int,
            layoutPattern: String?,
        )
        fun impMultipleRankingComic(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            rank: ComicRank,
            comicSequence: Int,
            layoutPattern: String?,
        )
        fun impMultipleRankingComics(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            layoutPattern: String?,
        )
    }

    private fun clear(binding: ListRankItemBinding) {
        f_2.a(binding.thumbnailImageView)
        f_2.a(binding.rankImageView)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The ranking-level impression is sent before any slot is bound, so it always precedes
        // that bind's per-comic impressions.
        listener.impMultipleRankingComics(layout = layout, ranking = ranking, layoutPattern = layoutPattern)
        val binding = ListRankingBinding.bind(viewHolder.itemView)
        bind(binding.rank1, 0, RankBadgeRes.rankBadgeImageRes)
        bind(binding.rank2, 1, RankBadgeRes.rankBadgeImageRes2)
        bind(binding.rank3, 2, RankBadgeRes.rankBadgeImageRes3)
        bind(binding.rank4, 3, RankBadgeRes.rankBadgeImageRes4)
        bind(binding.rank5, 4, RankBadgeRes.rankBadgeImageRes5)
        bind(binding.rank6, 5, RankBadgeRes.rankBadgeImageRes6)
    }

    override fun getLayout(): Int = HomeLayoutIds.multipleRankingList

    /**
     * Texts and click listeners are left as they are; the next bind sets or resets them for every
     * slot.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val binding = ListRankingBinding.bind(holder.itemView)
        clear(binding.rank1)
        clear(binding.rank2)
        clear(binding.rank3)
        clear(binding.rank4)
        clear(binding.rank5)
        clear(binding.rank6)
        super.unbind(holder)
    }

    private fun bind(
        binding: ListRankItemBinding,
        comicSequence: Int,
        @DrawableRes rankImageResource: Int,
    ) {
        // With four ranks, sequences 4 and 5 find no entry. Those slots have their images, texts
        // and click handler reset and return before the impression call, so recycled rows neither
        // show nor report an old comic.
        val transition = ranking.ranks.getOrNull(comicSequence) ?: run {
            f_2.a(binding.thumbnailImageView)
            f_2.a(binding.rankImageView)
            binding.titleTextView.text = null
            binding.subtitleTextView.text = null
            binding.root.setOnClickListener(null)
            return
        }

        // Every slot here uses the regular thumbnail, unlike the grid, which gives sequence 0 the
        // large one. The placeholder is shown while loading and also on error.
        binding.thumbnailImageView.load(transition.comic.thumbnail.url) {
            placeholder(AppDrawables.thumbnailPlaceholder)
            error(AppDrawables.thumbnailPlaceholder)
        }
        binding.rankImageView.load(rankImageResource)

        // The captured rank and sequence make a tap report the comic that was bound to this row.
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

        // This fires last, after the row is filled, so a bind with six ranks produces six of these
        // calls in sequence order 0 to 5.
        listener.impMultipleRankingComic(
            layout = layout,
            ranking = ranking,
            rank = transition,
            comicSequence = comicSequence,
            layoutPattern = layoutPattern,
        )
    }
}
