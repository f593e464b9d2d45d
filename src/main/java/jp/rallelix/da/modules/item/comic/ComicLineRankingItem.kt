/*
 * Draws one ranking row: the comic's title, summary and small image, plus a rank badge whose
 * color, background and text position depend on the rank. Clicks send the whole rank entry to the
 * listener, which is also told each time the row is bound. The explicit equals and hashCode
 * compare rank and listener.
 */
package jp.rallelix.da.modules.item.comic

import android.view.Gravity
import androidx.core.content.ContextCompat
import app.extensions.stringHashCode
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comicbinding.ComicLineRankingBinding
import jp.rallelix.da.modules.model.palcy.RankingRank

/**
 * The id joins the rank number and the comic id, so rank 2 for comic 15 gives "2_15". The same
 * comic at a new rank therefore counts as a different row.
 */
data class ComicLineRankingItem(
    private val rank: RankingRank,
    private val listener: RankingListener,
) : Item<GroupieViewHolder>("${rank.rank}_${rank.comic.id}".stringHashCode()) {

    interface RankingListener {
        fun onRankBound(rank: RankingRank)
        fun onClickRank(rank: RankingRank)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComicLineRankingBinding.bind(viewHolder.itemView)

        binding.title.text = rank.comic.title
        binding.summary.text = rank.comic.summary

        // サムネイル画像を設定
        binding.thumbnail.load(rank.comic.smallImage.url) {
            placeholder(jp.rallelix.da.modules.core.resources.R.drawable.thumbnailPlaceholder)
            error(jp.rallelix.da.modules.core.resources.R.drawable.thumbnailPlaceholder)
        }

        binding.container.setOnClickListener { listener.onClickRank(rank) }
        binding.rankText.text = rank.rank.toString()

        // ランクに応じた色とスタイルの設定
        binding.rankText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (rank.rank > 3) jp.rallelix.da.modules.core.resources.R.color.rankTextNormal else jp.rallelix.da.modules.core.resources.R.color.rankTextTop
            )
        )

        val rankTextView = binding.rankText
        // Ranks 1 to 3 get their own backgrounds, and any other value, including 0, falls to the
        // default. The color check above treats every rank up to 3 as a top rank.
        val rankBackgroundRes = when (rank.rank) {
            1 -> R.drawable.rankBackground1
            2 -> R.drawable.rankBackground2
            3 -> R.drawable.rankBackground3
            else -> R.drawable.rankBackgroundDefault
        }
        rankTextView.setBackgroundResource(rankBackgroundRes)

        // Top ranks put the number at the bottom center of the badge, and other ranks center it
        // fully.
        val gravity = if (rank.rank > 3) Gravity.CENTER else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

        rankTextView.gravity = gravity

        // Runs on every bind, including rebinds when the row scrolls back into view, not once per
        // item.
        listener.onRankBound(rank)
    }

    override fun getLayout(): Int {
        return R.layout.comicLineRanking
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicLineRankingItem) return false

        if (rank != other.rank) return false
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rank.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }
}
