/*
 * Renders one stamp rally sheet as a list row. The row has a header image and prize text, a stamp
 * counter, a completion area with an optional gift button, an expired notice and a grid of stamp
 * cells. bind runs one helper per section, and each helper sets both the shown and the hidden
 * state, so a recycled view never keeps another sheet's content. createViewHolder sets up the grid
 * once per view, while bind replaces the grid's adapter every time. unbind cancels image loads and
 * drops the gift click listener. The id is the hash of a constant string, so every instance has
 * the same id.
 */
package jp.rallelix.da.modules.feature.stamprally.item

import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import coil.dispose
import coil.load

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import databinding.StamprallySheetV2Binding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.setGridLayout
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.stamprally.R
import jp.rallelix.da.modules.model.palcy.StamprallySheet

data class StamprallySheetV2Item(
    private val stamprallySheet: StamprallySheet,
    private val listener: StamprallySheetV1Item.SheetV1GiftListener
) : Item<GroupieViewHolder>("stamp_rally_sheets".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = StamprallySheetV2Binding.bind(viewHolder.itemView)
        bindHeaderImageView(binding)
        bindHeaderTextView(binding)
        bindCounterView(binding)
        bindCompleteView(binding)
        bindExpiredView(binding)
        bindRecyclerView(binding)
    }

    private fun bindHeaderImageView(binding: StamprallySheetV2Binding) {
        // A URL made only of whitespace counts as missing. dispose cancels any pending load, so an
        // earlier request cannot repaint an image view that is now hidden.
        if (stamprallySheet.headerImageUrl.isBlank().not()) {
            binding.headerImageView.isVisible = true
            binding.headerImageView.load(stamprallySheet.headerImageUrl)
        } else {
            binding.headerImageView.isVisible = false
            binding.headerImageView.dispose()
        }
    }

    private fun bindHeaderTextView(binding: StamprallySheetV2Binding) {
        // Prize text shows only while the sheet is neither expired nor complete. When the sheet is
        // expired, the same prizeMessage goes to expiredTextView instead, so the two views never
        // show it at the same time.
        if (!stamprallySheet.isExpired && !stamprallySheet.isComplete && stamprallySheet.prizeMessage.isNotEmpty()) {
            binding.headerTextView.isVisible = true
            binding.headerTextView.text = stamprallySheet.prizeMessage
        } else {
            binding.headerTextView.isVisible = false
        }
    }

    private fun bindCounterView(binding: StamprallySheetV2Binding) {
        val total = stamprallySheet.stampRallyStamps.size
        // The counter also hides when the sheet has no stamps. For example, 2 read stamps out of 6
        // pass the arguments (2, 6) to the format string.
        if (!stamprallySheet.isExpired && !stamprallySheet.isComplete && total > 0) {
            binding.counterGroup.isVisible = true
            val completed = stamprallySheet.readCount
            binding.counterTextView.text = binding.root.context.getString(CoreR.string.stamp_rally_counter, completed, total)
        } else {
            binding.counterGroup.isVisible = false
        }
    }

    private fun bindCompleteView(binding: StamprallySheetV2Binding) {
        if (stamprallySheet.isComplete) {
            binding.completeImageView.isVisible = true
            binding.completeImageView.load(stamprallySheet.completeImageUrl)
            if (stamprallySheet.canReceiveGift) {
                binding.completeGiftBoxButton.isVisible = true
                binding.completeGiftBoxButton.text = stamprallySheet.receiveGiftMessage
                // The lambda captures this item's sheet. A rebind sets a new listener, so a tap
                // reports the sheet currently bound.
                binding.completeGiftBoxButton.setOnClickListener {
                    listener.tapReceiveGift(stamprallySheet)
                }
                binding.completeTextView.isVisible = false
            } else {
                // isInvisible keeps the button's space in the layout. The non-complete branch uses
                // isVisible = false, which removes the space.
                binding.completeGiftBoxButton.isInvisible = true
                binding.completeGiftBoxButton.setOnClickListener(null)
                binding.completeTextView.isVisible = true
                binding.completeTextView.text = stamprallySheet.completeMessage
            }
        } else {
            binding.completeImageView.isVisible = false
            binding.completeImageView.dispose()
            binding.completeGiftBoxButton.isVisible = false
            binding.completeGiftBoxButton.setOnClickListener(null)
            binding.completeTextView.isVisible = false
        }
    }

    private fun bindExpiredView(binding: StamprallySheetV2Binding) {
        if (stamprallySheet.isExpired) {
            binding.expiredTextView.isVisible = true
            binding.expiredTextView.text = stamprallySheet.prizeMessage
        } else {
            binding.expiredTextView.isVisible = false
        }
    }

    private fun bindRecyclerView(binding: StamprallySheetV2Binding) {
        val adapter = GroupAdapter<GroupieViewHolder>()
        // A fresh adapter is built on every bind. Each cell gets the whole sheet, its own stamp
        // and the shared listener.
        adapter.update(stamprallySheet.stampRallyStamps.map { StampItem(stamprallySheet, it, listener) })
        binding.recyclerView.updateAdapter(adapter)
    }

    override fun unbind(holder: GroupieViewHolder) {
        val binding = StamprallySheetV2Binding.bind(holder.itemView)
        // Cancels image loads and clears the gift listener so a view parked in the pool does no
        // work and holds no sheet.
        binding.headerImageView.dispose()
        binding.completeImageView.dispose()
        binding.completeGiftBoxButton.setOnClickListener(null)
        super.unbind(holder)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = StamprallySheetV2Binding.bind(itemView)
        // The grid layout, with argument 3, is set once per created view and not on each bind.
        binding.recyclerView.setGridLayout(3)
        return super.createViewHolder(binding.root)
    }

    override fun getLayout(): Int = R.layout.stamprally_sheet_v2
}
