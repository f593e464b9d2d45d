/*
 * Renders the personal announcement row on My Page: a fixed title and icon, with taps passed to
 * the supplied listener. It works like MyPageAnnouncementItem but has its own id key, string, icon
 * and callback, and bind sets all of them again on every bind.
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

data class MyPagePersonalAnnouncementItem(
    private val listener: PersonalAnnouncementListener,
) : Item<GroupieViewHolder>(stableId("mypage_personal_announcement")) {
    /**
     * Implemented by the screen that hosts the row. Its one callback runs on each tap of the row.
     */
    interface PersonalAnnouncementListener {
        fun onClickPersonalAnnouncement()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = MyPageAnnouncementBinding.bind(viewHolder.itemView)
        binding.titleText.text = binding.root.context.getString(MyPageString.PERSONAL_ANNOUNCEMENT)
        binding.imageView.run {
            val request = ImageRequest.Builder(context)
                .data(DrawableIds.PERSONAL_ANNOUNCEMENT_ICON)
                .target(this)
                .build()
            Coil.imageLoader(context).enqueue(request)
        }
        binding.root.setOnClickListener { listener.onClickPersonalAnnouncement() }
    }

    /**
     * Reuses the announcement layout, so both announcement items bind through
     * MyPageAnnouncementBinding.
     */
    override fun getLayout(): Int = LayoutIds.MYPAGE_ANNOUNCEMENT
}
