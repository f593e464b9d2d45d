package jp.rallelix.da.modules.feature.mypage.limitedcoin

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.mypage.LayoutIds

/** The one row of a list with no comic to spend limited coins on; its layout holds the whole message. */
class LimitedCoinEmptyItem : Item<GroupieViewHolder>("limited_coin_empty".stableId()) {
    override fun getLayout(): Int = LayoutIds.item_limited_coin_empty

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}
