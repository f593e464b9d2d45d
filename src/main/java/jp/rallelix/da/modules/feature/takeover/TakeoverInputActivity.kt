/*
 * Runs a two-step takeover from an entered ID and password. Submitting the input item calls
 * joinTakeover and shows the returned message in a confirmation dialog. Confirming that dialog
 * calls checkTakeoverPassword with the same values. Success there shows a completion dialog, and
 * dismissing it closes the screen. The input item is disabled while each request runs and
 * re-enabled when its response arrives.
 */
package jp.rallelix.da.modules.feature.takeover

import actions.BackAction
import actions.TakeoverInputAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.safedk.android.utils.Logger
import databinding.ActivityTakeoverInputBinding
import databinding.DialogTakeoverCompleteBinding
import databinding.DialogTakeoverConfirmBinding
import databinding.DialogTakeoverErrorBinding
import jp.rallelix.da.modules.action.core.error.httpErrorMessage
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.hideKeyboard
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.takeover.item.TakeoverInputItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeoverInputActivity : AppCompatActivity(), PalcyScreen {

    /**
     * Resolved lazily through Koin, so it is only created when a request is first made.
     */
    private val viewModel: TakeoverViewModel by viewModel()
    private val itemAdapter: ItemAdapter = ItemAdapter()
    private val listeners = ItemListener()
    /**
     * This single instance is the list's only row, and both request methods toggle whether it is
     * enabled.
     */
    private val takeoverInputItem = TakeoverInputItem(listeners)
    /**
     * Lazy, so it is first inflated by setContentView in onCreate; the error paths later reuse its
     * root view as the anchor for messages.
     */
    private val binding: ActivityTakeoverInputBinding by lazy { ActivityTakeoverInputBinding.inflate(layoutInflater) }

    /**
     * Step one of the takeover, reached from the item's submit callback. It hides the keyboard and
     * locks the input before the request is sent. The response is observed with this activity as
     * lifecycle owner.
     */
    private fun confirmTakeover(takeoverId: String, password: String) {
        val activity = this.also { binding.root.hideKeyboard() }
        takeoverInputItem.setEnabled(false)
        viewModel.joinTakeover(takeoverId, password).observe(this) { response ->
            val activity = activity.also { takeoverInputItem.setEnabled(true) }
            if (response.isSuccess) {
                val result = response.requireValue
                val dialog = DialogTakeoverConfirmBinding.inflate(layoutInflater)
                val dialogView = AlertDialog.Builder(activity).setView(dialog.root).create()
                dialog.message.text = result.message
                dialog.negativeButton.setOnClickListener { dialogView.dismiss() }
                // Step two is only reachable from here, and it reuses the ID and password captured
                // by this closure.
                dialog.positiveButton.setOnClickListener {
                    activity.executeTakeover(takeoverId, password)
                    dialogView.dismiss()
                }
                dialogView.show()
            }
            // An exception that carries an HTTP error message gets its own dialog. Any other
            // exception falls back to the shared error display.
            response.exception?.let { e ->
                val message = e.httpErrorMessage
                if (message != null) {
                    val errorDialog = DialogTakeoverErrorBinding.inflate(layoutInflater)
                    val errorDialogView = AlertDialog.Builder(activity).setView(errorDialog.root).create()
                    errorDialog.message.text = message
                    errorDialog.button.setOnClickListener { errorDialogView.dismiss() }
                    errorDialogView.show()
                } else {
                    e.showErrorMessage(activity, activity.binding.root)
                }
            }
        }
    }

    /**
     * Same lock-and-unlock pattern as confirmTakeover. Failures here always use the shared error
     * display, with no HTTP message dialog.
     */
    private fun executeTakeover(takeoverId: String, password: String) {
        val activity = this
        takeoverInputItem.setEnabled(false)
        viewModel.checkTakeoverPassword(takeoverId, password).observe(this) { response ->
            val activity = activity.also { takeoverInputItem.setEnabled(true) }
            if (response.isSuccess) {
                val dialog = DialogTakeoverCompleteBinding.inflate(layoutInflater)
                val dialogView = AlertDialog.Builder(activity).setView(dialog.root).create()
                dialog.button.setOnClickListener { dialogView.dismiss() }
                // The screen is finished from the dismiss listener rather than the button. It
                // therefore closes however the dialog goes away, including back or an outside
                // touch.
                dialogView.setOnDismissListener { activity.finish() }
                dialogView.show()
            }
            response.exception?.let { e ->
                e.showErrorMessage(activity, activity.binding.root)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        itemAdapter.add(takeoverInputItem)

        val activity = this
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.icon_close_black)
            setNavigationOnClickListener { activity.finish() }
            setTitle(R.string.title_takeover)
        }

        val recyclerView = binding.recyclerView.apply {
            setVertical()
        }
        val appBarLayout = binding.appBarLayout
        // Passes the app bar together with its no-elevation and elevation dimensions.
        recyclerView.setScrollElevation(appBarLayout, R.dimen.app_bar_elevation_none, R.dimen.app_bar_elevation)
        recyclerView.updateAdapter(itemAdapter)
    }

    companion object {
        /**
         * Launches from the activity carried by the action with a bare intent, and no extras are
         * passed.
         */
        fun start(action: TakeoverInputAction) {
            startActivityWithLogging(action.activity, Intent(action.activity, TakeoverInputActivity::class.java))
        }

        // Logs the call before delegating to Activity.startActivity; a null intent is ignored.
        fun startActivityWithLogging(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Bridges the input item's callbacks to this activity. Submit starts step one of the takeover,
     * and cancel dispatches a back action for this screen.
     */
    private inner class ItemListener: TakeoverInputItem.InputListener {
        override fun onSubmit(takeoverId: String, password: String) {
            confirmTakeover(takeoverId, password)
        }

        override fun onCancel() {
            BackAction.create(this@TakeoverInputActivity).dispatch()
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.TakeoverInput
}
