/*
 * Shows a trend comic linked to the read history, with its thumbnail, title, summary and rank. A
 * tap on the row passes the whole trendComic to ReadHistoryTrendListener. Unlike
 * FollowReadHistoryItem, the data is fixed at construction; the stable id is keyed on the comic
 * id.
 */
package jp.rallelix.da.modules.feature.follow.item

import coil.load

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.follow.FollowDrawables
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.feature.follow.FollowStrings
import app.home.model.ComicShrinkTrend as HomeTrendComic
import jp.rallelix.da.modules.feature.follow.databinding.FollowReadHistoryTrendBinding

/**
 * 閲覧履歴と連動しているトレンド漫画に対するアイテム
 */
data class FollowReadHistoryTrendItem(private val trendComic: HomeTrendComic, private val listener: ReadHistoryTrendListener) : Item<GroupieViewHolder>(stableId("follow_read_history_trend_${trendComic.comic.id}")) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) = with(FollowReadHistoryTrendBinding.bind(viewHolder.itemView)) {
        // The placeholder stands in while loading and when the load fails.
        imageView.load(trendComic.comic.smallImage.url) {
            placeholder(FollowDrawables.placeholder)
            error(FollowDrawables.placeholder)
        }
        title.text = trendComic.comic.title
        summary.text = trendComic.comic.summary
        // The rank is turned into a string before it fills the trendCount format, so rank 3 is
        // passed as "3".
        trendCount.text = root.context.getString(FollowStrings.trendCount, trendComic.rank.toString())
        root.setOnClickListener {
            listener.tapReadHistoryTrendComic(trendComic)
        }
    }

    override fun getLayout(): Int = FollowLayouts.readHistoryTrend

    interface ReadHistoryTrendListener {
        /**
         * 関連したトレンドの漫画をタップしたとき
         */
        fun tapReadHistoryTrendComic(trendComic: HomeTrendComic)
    }
}
