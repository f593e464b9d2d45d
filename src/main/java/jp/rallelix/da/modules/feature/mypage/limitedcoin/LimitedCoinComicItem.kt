/*
 * Renders one limited-coin comic as a Groupie list row. bind fills in the title, the formatted
 * price and the expiry date, loads a rounded thumbnail with Coil, and forwards row taps to the
 * Listener. unbind cancels the image request. The row's stable id is built from the comic id, so
 * each comic keeps one identity across list updates.
 */
package jp.rallelix.da.modules.feature.mypage.limitedcoin

import coil.dispose
import coil.load
import coil.transform.RoundedCornersTransformation
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.util.Date
import app.extensions.formatDate
import app.extensions.formatCount as formatNumber
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.mypage.DimenIds
import jp.rallelix.da.modules.feature.mypage.DrawableIds
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.feature.mypage.MyPageString
import viewbinding.LimitedCoinComicItemBinding
import entity.LimitedCoin

data class LimitedCoinComicItem(
    val limitedCoinComic: LimitedCoin,
    val listener: Listener,
) : Item<GroupieViewHolder>("limited_coin_comic_${limitedCoinComic.comic.id}".stableId()) {
    override fun getLayout(): Int = LayoutIds.item_limited_coin_comic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(LimitedCoinComicItemBinding.bind(viewHolder.itemView)) {
            titleTextView.text = limitedCoinComic.comic.title
            amountTextView.text = limitedCoinComic.price.formatNumber()
            // The expiry is read as epoch milliseconds, wrapped in a Date, formatted, and then
            // inserted into the localized expiration string.
            dateTextView.text = root.context.getString(MyPageString.limited_coin_expiration, Date(limitedCoinComic.endTimeMillis).formatDate())
            limitedCoinThumbnailImageView.load(limitedCoinComic.comic.thumbnailImageUrl) {
                placeholder(DrawableIds.thumbnail_placeholder)
                transformations(RoundedCornersTransformation(root.context.resources.getDimension(DimenIds.thumbnail_corner_radius)))
                // Loading and failure show the same placeholder drawable, so a thumbnail that
                // fails to load looks like one that is still loading.
                error(DrawableIds.thumbnail_placeholder)
            }
            root.setOnClickListener {
                listener.tapLimitedCoin(limitedCoinComic)
            }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        val binding = LimitedCoinComicItemBinding.bind(holder.itemView)
        // Cancels any Coil request still running for this recycled view, so a late image cannot
        // land in a row that is now bound to another comic.
        binding.limitedCoinThumbnailImageView.dispose()
        super.unbind(holder)
    }

    interface Listener {
        fun tapLimitedCoin(limitedCoinComic: LimitedCoin)
    }
}
