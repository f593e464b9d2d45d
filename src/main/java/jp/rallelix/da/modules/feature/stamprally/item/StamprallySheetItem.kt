/*
 * Renders one stamp rally sheet as a single Groupie list row. The row holds header and completion
 * images and texts, two gift buttons, a footer, a milestone image and a nested three-column grid
 * of StampItem rows. bind runs one binder per section, and each binder either shows and fills its
 * view or hides and blanks it, so a recycled row keeps nothing from an earlier sheet. The nested
 * adapter lives as long as this item and gets new StampItems on every bind. Gift taps and stamp
 * events go to the same Listener, and unbind drops image loads and button click listeners.
 */
package jp.rallelix.da.modules.feature.stamprally.item

import android.view.View
import coil.clear
import coil.load
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.StamprallySheetBinding
import jp.rallelix.da.modules.core.extensions.setGridLayout
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.stamprally.R
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import util.StableIds
import util.hide
import util.show

/**
 * The id is requested for a constant key, not for anything in the sheet.
 */
data class StamprallySheetItem(
    private val stamprallySheet: StamprallySheet,
    private val listener: Listener
) : Item<GroupieViewHolder>(StableIds.idOf("stamp_rally_sheets")) {
    /**
     * Extending StampItem.Listener lets one object serve both this row and its nested stamp rows.
     * tapReceiveGift is shared by both gift buttons.
     */
    interface Listener : StampItem.Listener { fun tapReceiveGift() }

    /**
     * Belongs to this item instance, not to a view holder. bindRecyclerView attaches it to
     * whichever RecyclerView is being bound.
     */
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = StamprallySheetBinding.bind(viewHolder.itemView)

        bindHeaderImageView(binding)
        bindCompleteImageView(binding)
        bindHeaderTextView(binding)
        bindCompleteTextView(binding)
        bindCompleteGiftBoxButton(binding)
        bindRecyclerView(binding)
        bindFooterTextView(binding)
        bindMilestoneImageView(binding)
        bindMilestoneGiftBoxButton(binding)
    }

    /**
     * The grid layout is set once when the holder is created, so rebinding never adds another
     * layout manager. The binding is made here only to reach the recycler view.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = StamprallySheetBinding.bind(itemView)
        binding.recyclerView.setGridLayout(3)

        return super.createViewHolder(binding.root)
    }

    override fun getLayout(): Int {
        return R.layout.stamprally_sheet
    }

    /**
     * Cancels image requests and removes click listeners so a recycled view stops loading this
     * sheet's images and cannot call this item's listener. Text views are left alone because every
     * bind overwrites them.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val binding = StamprallySheetBinding.bind(holder.itemView)
        binding.headerImageView.clear()
        binding.completeImageView.clear()
        binding.completeGiftBoxButton.setOnClickListener(null)
        binding.milestoneImageView.clear()
        binding.milestoneGiftBoxButton.setOnClickListener(null)

        super.unbind(holder)
    }

    /**
     * The button shows only when hasAllTypeGift is true. Otherwise it is hidden and disabled, and
     * its text and listener are cleared, so a recycled view has no stale tap target.
     */
    private fun bindCompleteGiftBoxButton(binding: StamprallySheetBinding) {
        if (stamprallySheet.hasAllTypeGift) {
            binding.completeGiftBoxButton.show()
            binding.completeGiftBoxButton.isEnabled = true
            binding.completeGiftBoxButton.text = stamprallySheet.receiveGiftMessage
            binding.completeGiftBoxButton.setOnClickListener {
                listener.tapReceiveGift()
            }
        } else {
            binding.completeGiftBoxButton.hide()
            binding.completeGiftBoxButton.isEnabled = false
            binding.completeGiftBoxButton.text = null
            binding.completeGiftBoxButton.setOnClickListener(null)
        }
    }

    /**
     * A blank URL, whether empty or only whitespace, hides the view and clears it so an image from
     * a previous sheet does not stay.
     */
    private fun bindCompleteImageView(binding: StamprallySheetBinding) {
        if (stamprallySheet.completeImageUrl.isNotBlank()) {
            binding.completeImageView.show()
            binding.completeImageView.load(stamprallySheet.completeImageUrl)
        } else {
            binding.completeImageView.hide()
            binding.completeImageView.clear()
        }
    }

    private fun bindCompleteTextView(binding: StamprallySheetBinding) {
        if (stamprallySheet.completeMessage.isNotBlank()) {
            binding.completeTextView.show()
            binding.completeTextView.text = stamprallySheet.completeMessage
        } else {
            binding.completeTextView.hide()
            binding.completeTextView.text = null
        }
    }

    private fun bindFooterTextView(binding: StamprallySheetBinding) {
        if (stamprallySheet.prizeMessage.isNotBlank()) {
            binding.footerTextView.show()
            binding.footerTextView.text = stamprallySheet.prizeMessage
        } else {
            binding.footerTextView.hide()
            binding.footerTextView.text = null
        }
    }

    private fun bindHeaderImageView(binding: StamprallySheetBinding) {
        if (stamprallySheet.headerImageUrl.isNotBlank()) {
            binding.headerImageView.show()
            binding.headerImageView.load(stamprallySheet.headerImageUrl)
        } else {
            binding.headerImageView.hide()
            binding.headerImageView.clear()
        }
    }

    private fun bindHeaderTextView(binding: StamprallySheetBinding) {
        if (stamprallySheet.headerMessage.isNotBlank()) {
            binding.headerTextView.show()
            binding.headerTextView.text = stamprallySheet.headerMessage
        } else {
            binding.headerTextView.hide()
            binding.headerTextView.text = null
        }
    }

    /**
     * Same pattern as the complete button, with the same receiveGiftMessage text and
     * tapReceiveGift callback. Only the flag that decides visibility differs.
     */
    private fun bindMilestoneGiftBoxButton(binding: StamprallySheetBinding) {
        if (stamprallySheet.hasMilestoneTypeGift) {
            binding.milestoneGiftBoxButton.show()
            binding.milestoneGiftBoxButton.isEnabled = true
            binding.milestoneGiftBoxButton.text = stamprallySheet.receiveGiftMessage
            binding.milestoneGiftBoxButton.setOnClickListener {
                listener.tapReceiveGift()
            }
        } else {
            binding.milestoneGiftBoxButton.hide()
            binding.milestoneGiftBoxButton.isEnabled = false
            binding.milestoneGiftBoxButton.text = null
            binding.milestoneGiftBoxButton.setOnClickListener(null)
        }
    }

    private fun bindMilestoneImageView(binding: StamprallySheetBinding) {
        if (stamprallySheet.milestoneImageUrl.isNotBlank()) {
            binding.milestoneImageView.show()
            binding.milestoneImageView.load(stamprallySheet.milestoneImageUrl)
        } else {
            binding.milestoneImageView.hide()
            binding.milestoneImageView.clear()
        }
    }

    /**
     * Every bind builds new StampItems, each given the whole sheet, and update compares them with
     * the adapter's previous list. An empty stamp list leaves an empty grid.
     */
    private fun bindRecyclerView(binding: StamprallySheetBinding) {
        itemAdapter.update(stamprallySheet.stampRallyStamps.map {
            StampItem(stamprallySheet, it, listener)
        })
        binding.recyclerView.updateAdapter(itemAdapter)
    }
}
