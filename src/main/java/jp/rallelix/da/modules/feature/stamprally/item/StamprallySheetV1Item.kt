/*
 * Renders a whole V1 stamp rally sheet as a single Groupie item, with header and completion
 * images, header, completion and prize texts, a gift button and a nested grid of StampItem cells.
 * bind runs a fixed set of helpers. Each helper either shows its part with the sheet's data or
 * hides and clears it, so a recycled view shows nothing left over from an earlier sheet. Stamp
 * taps and gift taps both go to one SheetV1GiftListener, which extends the stamp listener so the
 * same object is handed down to each StampItem.
 */
package jp.rallelix.da.modules.feature.stamprally.item

import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.setGridLayout
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.stamprally.R
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import databinding.StamprallySheetV1Binding

data class StamprallySheetV1Item(
    private val stamprallySheet: StamprallySheet,
    private val listener: SheetV1GiftListener
) : Item<GroupieViewHolder>("stamp_rally_sheets".stringHashCode()) {

    /**
     * Each item instance owns its own adapter for the inner list, and it is refilled on every
     * bind.
     */
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    interface SheetV1GiftListener : StampItem.StampTapListener {
        fun tapReceiveGift(sheet: StamprallySheet)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = StamprallySheetV1Binding.bind(itemView)
        // Grid setup runs once, when the holder is created, rather than on every bind.
        binding.recyclerView.setGridLayout(3)
        return super.createViewHolder(binding.root)
    }

    override fun getLayout(): Int = R.layout.stamprally_sheet_v1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.apply {
            val binding = StamprallySheetV1Binding.bind(itemView)

            bindHeaderImageView(binding)
            bindCompleteImageView(binding)
            bindHeaderTextView(binding)
            bindCompleteTextView(binding)
            bindCompleteGiftBoxButton(binding)
            bindRecyclerView(binding)
            bindFooterTextView(binding)
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.apply {
            val binding = StamprallySheetV1Binding.bind(itemView)

            // Cancels pending header and completion image loads and drops the gift callback before
            // the holder is reused.
            CoilUtils.dispose(binding.headerImageView)
            CoilUtils.dispose(binding.completeImageView)
            binding.completeGiftBoxButton.setOnClickListener(null)
        }

        super.unbind(holder)
    }

    private fun bindHeaderImageView(binding: StamprallySheetV1Binding) {
        // A blank URL hides the view and cancels any earlier load that might still fill it.
        if (stamprallySheet.headerImageUrl.isNotBlank()) {
            binding.headerImageView.visibility = View.VISIBLE
            binding.headerImageView.context.imageLoader.enqueue(
                ImageRequest.Builder(binding.headerImageView.context)
                    .data(stamprallySheet.headerImageUrl)
                    .target(binding.headerImageView)
                    .build()
            )
        } else {
            binding.headerImageView.visibility = View.GONE
            CoilUtils.dispose(binding.headerImageView)
        }
    }

    private fun bindCompleteImageView(binding: StamprallySheetV1Binding) {
        if (stamprallySheet.completeImageUrl.isNotBlank()) {
            binding.completeImageView.visibility = View.VISIBLE
            binding.completeImageView.context.imageLoader.enqueue(
                ImageRequest.Builder(binding.completeImageView.context)
                    .data(stamprallySheet.completeImageUrl)
                    .target(binding.completeImageView)
                    .build()
            )
        } else {
            binding.completeImageView.visibility = View.GONE
            CoilUtils.dispose(binding.completeImageView)
        }
    }

    private fun bindHeaderTextView(binding: StamprallySheetV1Binding) {
        // Blank or whitespace-only messages count as absent and are hidden with the text cleared.
        // The other text helpers follow the same rule.
        if (stamprallySheet.headerMessage.isNotBlank()) {
            binding.headerTextView.visibility = View.VISIBLE
            binding.headerTextView.text = stamprallySheet.headerMessage
        } else {
            binding.headerTextView.visibility = View.GONE
            binding.headerTextView.text = null
        }
    }

    private fun bindCompleteTextView(binding: StamprallySheetV1Binding) {
        if (stamprallySheet.completeMessage.isNotBlank()) {
            binding.completeTextView.visibility = View.VISIBLE
            binding.completeTextView.text = stamprallySheet.completeMessage
        } else {
            binding.completeTextView.visibility = View.GONE
            binding.completeTextView.text = null
        }
    }

    private fun bindRecyclerView(binding: StamprallySheetV1Binding) {
        // Each stamp becomes a StampItem carrying this sheet and the shared listener. update
        // replaces the adapter's previous contents with this list, and an empty stamp list leaves
        // the grid empty.
        itemAdapter.update(stamprallySheet.stampRallyStamps.map {
            StampItem(
                stamprallySheet,
                it,
                listener
            )
        })
        binding.recyclerView.updateAdapter(itemAdapter)
    }

    private fun bindFooterTextView(binding: StamprallySheetV1Binding) {
        if (stamprallySheet.prizeMessage.isNotBlank()) {
            binding.footerTextView.visibility = View.VISIBLE
            binding.footerTextView.text = stamprallySheet.prizeMessage
        } else {
            binding.footerTextView.visibility = View.GONE
            binding.footerTextView.text = null
        }
    }

    private fun bindCompleteGiftBoxButton(binding: StamprallySheetV1Binding) {
        // The button appears only when canReceiveGift is true. Otherwise it is hidden, disabled
        // and emptied, and its listener is removed, so a reused view cannot send a gift tap for a
        // sheet that no longer allows one.
        if (stamprallySheet.canReceiveGift) {
            binding.completeGiftBoxButton.visibility = View.VISIBLE
            binding.completeGiftBoxButton.isEnabled = true
            binding.completeGiftBoxButton.text = stamprallySheet.receiveGiftMessage
            binding.completeGiftBoxButton.setOnClickListener {
                listener.tapReceiveGift(stamprallySheet)
            }
        } else {
            binding.completeGiftBoxButton.visibility = View.GONE
            binding.completeGiftBoxButton.isEnabled = false
            binding.completeGiftBoxButton.text = null
            binding.completeGiftBoxButton.setOnClickListener(null)
        }
    }
}
