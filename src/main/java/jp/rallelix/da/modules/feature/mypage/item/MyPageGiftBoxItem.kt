/*
 * Shows the gift box icon in its open or closed form, chosen by canReceive, and sends a GIFT_BOX
 * action through Dispatcher when its button is tapped. All state comes from constructor
 * properties, so showing a different state takes a new item instance; this one has no update
 * method.
 */
package jp.rallelix.da.modules.feature.mypage.item

import action.DispatcherAction
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.Item
import databinding.MyPageGiftBoxBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.feature.mypage.DrawableIds
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import viewholder.BindingViewHolder

data class MyPageGiftBoxItem(
    private val canReceive: Boolean = false,
    private val itemId: Long = stableId("gift_box")
) : Item<BindingViewHolder<MyPageGiftBoxBinding>>(itemId) {
    override fun getLayout(): Int = LayoutIds.MYPAGE_GIFT_BOX

    override fun bind(viewHolder: BindingViewHolder<MyPageGiftBoxBinding>, position: Int) {
        viewHolder.binding.run {
            giftBoxIcon.run {
                val request = ImageRequest.Builder(context)
                    .data(
                        if (canReceive) {
                            DrawableIds.GIFT_BOX_OPEN
                        } else {
                            DrawableIds.GIFT_BOX_CLOSED
                        }
                    )
                    .target(this)
                    .build()
                // Loads asynchronously into the icon view through Coil's app-wide image loader.
                Coil.imageLoader(context).enqueue(request)
            }

            giftBoxButton.setOnClickListener {
                // The tap does not go back to a screen listener; it is sent only as an action
                // through Dispatcher.
                Dispatcher.dispatch(DispatcherAction.GIFT_BOX)
            }
        }
    }

    /**
     * Wraps the binding once for each view holder, so bind can reach the views through
     * viewHolder.binding without binding them again.
     */
    override fun createViewHolder(itemView: View): BindingViewHolder<MyPageGiftBoxBinding> {
        return BindingViewHolder(MyPageGiftBoxBinding.bind(itemView))
    }
}
