/*
 * Binds one stamp of a stamp rally sheet into a Groupie list cell. It picks the read or unread
 * image URL from the stamp's status, loads that URL with Coil into the icon, and forwards icon
 * taps with both the sheet and the stamp to a StampTapListener. The sheet's design chooses the
 * fallback drawables and the cell padding. unbind cancels the pending image load and drops the
 * click listener, so a recycled view keeps no work or callback from this stamp.
 */
package jp.rallelix.da.modules.feature.stamprally.item

import app.extensions.stringHashCode
import coil.imageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.stamprally.R
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import jp.rallelix.da.modules.model.palcy.StamprallyStamp
import jp.rallelix.da.modules.feature.stamprally.databinding.StampItemBinding

data class StampItem(
    private val stamprallySheet: StamprallySheet,
    private val stamprallyStamp: StamprallyStamp,
    private val listener: StampTapListener
) : Item<GroupieViewHolder>(("stamp_" + stamprallyStamp.comicId).stringHashCode()) {

    interface StampTapListener {
        fun tapStamprallyStamp(sheet: StamprallySheet, stamp: StamprallyStamp)
    }

    override fun getLayout(): Int = R.layout.stamp_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.apply {
            val binding = StampItemBinding.bind(itemView)

            binding.titleTextView.text = stamprallyStamp.title
            // For example, a READ stamp loads readImageUrl, and every other status loads
            // unreadImageUrl.
            val url =
                if (stamprallyStamp.status == StamprallyStamp.StampStatus.READ) stamprallyStamp.readImageUrl else stamprallyStamp.unreadImageUrl
            // Disabled icons ignore taps, since a disabled view does not run its click listener.
            binding.stampIconImageView.isEnabled = stamprallyStamp.isEnable
            binding.stampIconImageView.setOnClickListener {
                listener.tapStamprallyStamp(stamprallySheet, stamprallyStamp)
            }

            // V1 uses the v1 stamp drawables as placeholder and error image, and equal padding on
            // all four sides.
            when (stamprallySheet.sheetDesign) {
                StamprallySheet.SheetDesign.V1 -> {
                    binding.stampIconImageView.context.imageLoader.enqueue(
                        ImageRequest.Builder(binding.stampIconImageView.context)
                            .data(url)
                            .target(binding.stampIconImageView)
                            .placeholder(if (stamprallyStamp.status == StamprallyStamp.StampStatus.READ) R.drawable.stamp_read_v1 else R.drawable.stamp_unread_v1)
                            .error(if (stamprallyStamp.status == StamprallyStamp.StampStatus.READ) R.drawable.stamp_read_v1 else R.drawable.stamp_unread_v1)
                            .build()
                    )

                    val padding =
                        binding.root.context.resources.getDimensionPixelSize(CoreR.dimen.stamp_sheet_v1_padding)
                    binding.root.setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                }
                // UNKNOWN is drawn exactly like V2: v2 drawables and padding only at the bottom,
                // with the other three sides set to zero.
                StamprallySheet.SheetDesign.UNKNOWN,
                StamprallySheet.SheetDesign.V2 -> {
                    binding.stampIconImageView.context.imageLoader.enqueue(
                        ImageRequest.Builder(binding.stampIconImageView.context)
                            .data(url)
                            .target(binding.stampIconImageView)
                            .placeholder(if (stamprallyStamp.status == StamprallyStamp.StampStatus.READ) R.drawable.stamp_read_v2 else R.drawable.stamp_unread_v2)
                            .error(if (stamprallyStamp.status == StamprallyStamp.StampStatus.READ) R.drawable.stamp_read_v2 else R.drawable.stamp_unread_v2)
                            .build()
                    )
                    val verticalPadding =
                        binding.root.context.resources.getDimensionPixelSize(CoreR.dimen.stamp_sheet_v2_bottom_padding)
                    binding.root.setPadding(
                        0,
                        0,
                        0,
                        verticalPadding
                    )
                }
            }

        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.apply {
            val binding = StampItemBinding.bind(itemView)

            // Cancels any request still aimed at this view, so a late image for this stamp cannot
            // land on a view now bound to another one.
            CoilUtils.dispose(binding.stampIconImageView)
            binding.stampIconImageView.setOnClickListener(null)
        }

        super.unbind(holder)
    }
}
