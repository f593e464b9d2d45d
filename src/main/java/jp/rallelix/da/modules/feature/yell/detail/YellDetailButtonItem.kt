/*
 * Groupie list item that renders the summary of one yell exchange item: the current yell count, an
 * apply button, and either a unit selector or an error message, depending on whether canApply
 * passes for the current yell. Tapping the unit button opens a number-picker dialog, and the
 * confirmed value goes to Listener.selectUnit. Tapping apply opens a confirmation dialog whose
 * positive button calls Listener.applyYellExchange. bind reads everything from the immutable
 * model, so picker and apply choices are reported to the listener rather than applied here.
 */
package jp.rallelix.da.modules.feature.yell.detail

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.extensions.formatCount
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.yell.R as YellR
import jp.rallelix.da.modules.model.palcy.YellItem
import yell.YellFooterBinding
import yell.YellPickerBinding
import yell.YellSummaryBinding

/**
 * The item id is a hash of a string built from the yell item's id, so items for the same yell item
 * keep the same id across rebuilds.
 */
data class YellDetailButtonItem(
    private val model: YellDetailModel,

    private val listener: Listener
) : Item<GroupieViewHolder>("yell_detail_button_${model.yellItem.id}".stringHashCode()) {

    private val dialogTheme = R.style.DialogTheme

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = YellSummaryBinding.bind(viewHolder.itemView)
        val context = binding.root.context
        binding.footer.text = context.getString(
            R.string.yell_current_count,
            model.yell.formatCount()
        )

        // The button needs both the model's isEnable flag and canApply; when either fails, the
        // click listener is still set but cannot fire.
        binding.primaryButton.isEnabled = model.isEnable && model.yellItem.canApply(model.yell)
        binding.primaryButton.setOnClickListener { showApplyDialog(binding) }

        binding.primaryButton.text = when (model.yellItem.exchangeType) {
            YellItem.ExchangeType.APPLICATION -> context.getString(R.string.yell_button_application)
            YellItem.ExchangeType.BONUS_TICKET -> context.getString(R.string.yell_button_bonus_ticket)
            else -> context.getString(R.string.yell_button_unknown)
        }

        if (model.yellItem.canApply(model.yell)) {
            binding.errorMessage.isVisible = false
            binding.unitGroup.isVisible = true
            binding.subtitle.text = getYellUnitHint(binding)
            binding.secondaryButton.text = model.selectedUnit.toString()
            binding.secondaryButton.setOnClickListener { showUnitPicker(binding) }
        } else {
            binding.unitGroup.isVisible = false
            val type = model.yellItem.getErrorMessageType(model.yell)
            // NO_MESSAGE hides the view, and its text falls to the else branch as null.
            binding.errorMessage.isVisible = type != YellItem.ErrorMessageType.NO_MESSAGE
            binding.errorMessage.text = when (type) {
                YellItem.ErrorMessageType.EXCHANGE_LIMIT -> context.getString(R.string.yell_error_exchange_limit)
                YellItem.ErrorMessageType.APPLY_LIMIT -> context.getString(R.string.yell_error_apply_limit)
                YellItem.ErrorMessageType.NOT_ENOUGH_YELL -> context.getString(R.string.yell_error_not_enough_yell)
                else -> null
            }
        }
    }

    /**
     * Builds the subtitle from an exchange-type hint followed by the limit text; for any other
     * exchange type the first part is empty, so only the limit text shows.
     */
    private fun getYellUnitHint(binding: YellSummaryBinding): String {
        val first = when (model.yellItem.exchangeType) {
            YellItem.ExchangeType.APPLICATION -> binding.root.context.getString(R.string.yell_unit_hint_application)
            YellItem.ExchangeType.BONUS_TICKET -> binding.root.context.getString(R.string.yell_unit_hint_bonus_ticket)
            else -> ""
        }
        val second = binding.root.context.getString(
            R.string.yell_unit_hint_limit,
            model.yellItem.calcLimitUnit(model.yell)
        )

        return "$first$second"
    }

    private fun showUnitPicker(binding: YellSummaryBinding) {
        val pickerBinding = YellPickerBinding.inflate(LayoutInflater.from(binding.root.context))
        val dialog = AlertDialogBuilder(binding.root.context, dialogTheme)
            .setView(pickerBinding.root)
            .setPositiveButton(R.string.dialog_positive) { _, _ ->
                val selectedUnit = pickerBinding.picker.value
                // Only the positive button reports a value; closing the dialog any other way calls
                // nothing.
                listener.selectUnit(model, selectedUnit)
            }
            .create()

        // The range runs from 1 to calcLimitUnit(yell); for example, a limit of 3 with
        // selectedUnit 2 opens the picker on 2 with choices 1 to 3. The bounds are set after the
        // dialog is built but before it is shown.
        pickerBinding.picker.minValue = 1
        pickerBinding.picker.maxValue = model.yellItem.calcLimitUnit(model.yell)
        pickerBinding.picker.value = model.selectedUnit

        dialog.show()
    }

    private fun showApplyDialog(binding: YellSummaryBinding) {
        val context = binding.root.context
        val applyBinding = YellFooterBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialogBuilder(context, dialogTheme)
            .setView(applyBinding.root)
            .create()

        applyBinding.text.text = when (model.yellItem.exchangeType) {
            YellItem.ExchangeType.APPLICATION -> context.getString(R.string.yell_apply_dialog_application)
            YellItem.ExchangeType.BONUS_TICKET -> context.getString(R.string.yell_apply_dialog_bonus_ticket)
            else -> context.getString(R.string.yell_apply_dialog_unknown)
        }
        // Confirm calls the listener before dismissing; cancel only dismisses, so no exchange is
        // requested.
        applyBinding.positiveButton.setOnClickListener {
            listener.applyYellExchange(model)
            dialog.dismiss()
        }
        applyBinding.negativeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun getLayout() = YellR.layout.yell_summary

    interface Listener {

        fun applyYellExchange(model: YellDetailModel)

        fun selectUnit(model: YellDetailModel, unit: Int)
    }
}
