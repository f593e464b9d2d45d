/*
 * Renders one clickable My Page row with the announcement title and icon, and passes taps to the
 * supplied listener. The id comes from a fixed key, so every instance has the same id, and bind
 * sets the text, the image and the click handler again each time the row is bound.
 */
package jp.rallelix.da.modules.feature.mypage.item

import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.MyPageAnnouncementBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.mypage.DrawableIds
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.feature.mypage.MyPageString

data class MyPageAnnouncementItem(
    private val listener: AnnouncementListener,
) : Item<GroupieViewHolder>(stableId("mypage_announcement")) {
    interface AnnouncementListener {
        fun onClickAnnouncementItem()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Binds to the existing item view instead of inflating, since Groupie has already created
        // it from getLayout.
        val binding = MyPageAnnouncementBinding.bind(viewHolder.itemView)
        binding.titleText.text = binding.root.context.getString(MyPageString.ANNOUNCEMENT)
        binding.imageView.run {
            val request = ImageRequest.Builder(context)
                .data(DrawableIds.ANNOUNCEMENT_ICON)
                .target(this)
                .build()
            // The icon loads asynchronously through Coil's app-wide image loader and is written
            // straight into this view.
            Coil.imageLoader(context).enqueue(request)
        }
        binding.root.setOnClickListener { listener.onClickAnnouncementItem() }
    }

    override fun getLayout(): Int = LayoutIds.MYPAGE_ANNOUNCEMENT
}
