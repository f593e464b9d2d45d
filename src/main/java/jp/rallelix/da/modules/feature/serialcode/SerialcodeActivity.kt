/*
 * Screen where the user types a serial code and redeems it. The input row and the apply button are
 * Groupie items in one RecyclerView, and each receives this activity as its listener. Each text
 * change is trimmed and pushed into the apply button item. Tapping apply passes the input to the
 * view model's consume call and observes the resource it returns. Success opens a gift or no-gift
 * dialog whose buttons finish the screen, and any exception is shown as an error message.
 */
package jp.rallelix.da.modules.feature.serialcode

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import bf.SerialcodeBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import hc.ShowSerialcodeGiftAction
import hc.StartSerialcodeAction
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SerialcodeActivity : AppCompatActivity(), PalcyScreen, TextWatcher, ApplyButtonItem.Listener {
    companion object {
        fun start(action: StartSerialcodeAction) {
            action.activity.startActivity(Intent(action.activity, SerialcodeActivity::class.java))
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Setting

    /**
     * Koin's viewModel delegate resolves the view model on first access, which happens when apply
     * is first tapped.
     */
    private val viewModel: SerialcodeViewModel by viewModel()

    /**
     * Inflated on first use, which is the setContentView call in onCreate, so the binding exists
     * before the recyclerView and toolbar are touched.
     */
    private val binding by lazy { SerialcodeBinding.inflate(layoutInflater) }

    private val applyButtonItem by lazy { ApplyButtonItem(this) }
    /**
     * Item order sets the on-screen order: the code input row first, then the apply button.
     */
    private val itemAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(SerialcodeItem(this@SerialcodeActivity))
            add(applyButtonItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.recyclerView.adapter = itemAdapter
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.icon_back)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.serialcode_title)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * A null sequence returns early, so the button keeps its previous input; otherwise "  AB12 "
     * is handed on as "AB12".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s?.trim()?.toString() ?: return
        applyButtonItem.setInput(input)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun tapSerialcodeApply(input: String) {
        // Every emission of the observed resource disables the apply button before its outcome is
        // checked.
        viewModel.consume(input).observe(this) { resource ->
            applyButtonItem.isEnabled = false

            if (resource.isSuccess) {
                if (resource.requireValue.hasGift) {
                    // Both buttons finish the activity, and "view gift" first dispatches
                    // ShowSerialcodeGiftAction.
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.serialcode_message_gift))
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            finish()
                        }
                        .setPositiveButton(R.string.serialcode_view_gift) { _, _ ->
                            ShowSerialcodeGiftAction(this).dispatch()
                            finish()
                        }
                        .show()
                } else {
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.serialcode_message_no_gift))
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            finish()
                        }
                        .create()
                        .show()
                }
            }

            // Checked apart from isSuccess, so an error is shown on the root view whether or not a
            // success branch ran.
            resource.exception?.let { error ->
                error.showErrorMessage(this, binding.root)
            }
        }
    }
}
