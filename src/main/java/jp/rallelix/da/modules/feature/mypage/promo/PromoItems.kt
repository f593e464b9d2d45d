/*
 * Rows of the promotion list: a header, an empty row, or one row per promotion. The header and
 * empty rows only inflate their layouts. A promotion row fills its texts and sends its two button
 * taps through Dispatcher as events that carry this row's promotion. Row ids come from the
 * promotion code, so two promotions with the same code share an id.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemPromotionBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.feature.mypage.R
import promotion.Promotion

/** The line above the promotions. */
internal class PromoHeaderItem : Item<GroupieViewHolder>("promo_header".stableId()) {
    override fun getLayout(): Int = R.layout.item_promo_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}

/** The one row when the server offers no promotion. */
internal class EmptyItem : Item<GroupieViewHolder>("promo_empty".stableId()) {
    override fun getLayout(): Int = R.layout.item_promo_empty

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}

/** A promotion; its buttons send their taps through the Dispatcher to the screen. */
internal class PromotionItem(private val promotion: Promotion) : Item<GroupieViewHolder>("promotion_${promotion.code}".stableId()) {
    override fun getLayout(): Int = R.layout.item_promotion

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(ItemPromotionBinding.bind(viewHolder.itemView)) {
            titleTextView.text = promotion.title
            discountTextView.text = promotion.discount
            descriptionTextView.text = promotion.description
            codeTextView.text = promotion.code
            // The end time goes into the promo_end_at string as its argument.
            endAtTextView.text = root.context.getString(R.string.promo_end_at, promotion.endAt)
            // A new event is built on every tap, holding the promotion this row was bound with.
            copyButton.setOnClickListener { Dispatcher.dispatch(CopyTapEvent(promotion)) }
            showComicsButton.setOnClickListener { Dispatcher.dispatch(ShowComicsTapEvent(promotion)) }
        }
    }
}
