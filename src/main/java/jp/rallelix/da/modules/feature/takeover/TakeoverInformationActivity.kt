/*
 * Shows the account takeover ID and password status as a scrolling list, and lets the user copy
 * the ID, open the password screen or open help. On creation a loading row is shown, and observers
 * on the view model fill the list from `state` or react to failures. A failure with HTTP 404
 * switches to `generateTakeoverInformation`, which only watches `getErrors`. Any other failure
 * shows a message and, if nothing has loaded yet, a retry row. One `TakeoverListeners` instance is
 * shared by the rows and routes their taps back into this activity.
 */
package jp.rallelix.da.modules.feature.takeover

import app.navigation.OtherActivityAction as TakeoverHelpAction
import actions.TakeoverInformationAction
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.ActivityTakeoverInputBinding
import app.ui.error.ErrorItem
import jp.rallelix.da.modules.action.core.error.httpErrorCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.takeover.item.TakeoverInformationWarningItem as TakeoverDescriptionItem
import jp.rallelix.da.modules.feature.takeover.item.InformationHelpItem as TakeoverHelpItem
import jp.rallelix.da.modules.feature.takeover.item.InformationIdItem as TakeoverIdItem
import jp.rallelix.da.modules.feature.takeover.item.InformationPasswordItem as TakeoverPasswordItem
import jp.rallelix.da.modules.feature.search.item.SearchLoadingItem as LoadingItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeoverInformationActivity : AppCompatActivity(), PalcyScreen {
    private val viewModel: TakeoverViewModel by viewModel()
    /**
     * A single instance is passed to the ID, password and help rows, so all their callbacks run in
     * this activity's context.
     */
    private val listeners = TakeoverListeners()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    private val binding by lazy { ActivityTakeoverInputBinding.inflate(layoutInflater) }
    private val clipboardManager: ClipboardManager by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * This screen reports `TakeoverIssue` as its screen type through `PalcyScreen`.
     */
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.TakeoverIssue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding.toolbar) {
            setNavigationOnClickListener { finish() }
            setNavigationIcon(R.drawable.ic_navigation)
            setTitle(R.string.label_takeover_information_title)
        }

        with(binding.recyclerView) {
            setVertical()
            updateAdapter(groupAdapter)
        }

        // Each state emission replaces the whole list with exactly four rows, removing any loading
        // or error row, so `itemCount` becomes 4 from then on.
        viewModel.state.observe(this) {
            groupAdapter.update(
                listOf(
                    TakeoverIdItem(
                        it.takeoverId,
                        listeners
                    ),
                    TakeoverPasswordItem(it.hasPassword, listeners),
                    TakeoverDescriptionItem(),
                    TakeoverHelpItem(listeners)
                )
            )
        }
        loadTakeoverInformation()
    }

    private fun loadTakeoverInformation() {
        // The loading row is added only when the list is empty, as on the first call from
        // `onCreate`, so it never replaces loaded rows.
        if (groupAdapter.itemCount == 0) {
            groupAdapter.update(listOf(LoadingItem()))
        }
        viewModel.getFailures().observe(this) {
            // `httpErrorCode` is compared with `ERROR_CODE_NO_TAKEOVER_ID` to choose between
            // generating a new ID and reporting the failure.
            val errorCode = it.httpErrorCode
            // No takeover ID exists yet, so a new one is generated instead.
            if (errorCode == ERROR_CODE_NO_TAKEOVER_ID) {
                generateTakeoverInformation()
            } else {
                // A count of 1 means only the loading or error row is showing and no state has
                // arrived. In that case the row becomes a retry row; with the four loaded rows
                // present the list is kept and only the message appears.
                if (groupAdapter.itemCount == 1) {
                    groupAdapter.update(listOf(ErrorItem(null) { loadTakeoverInformation() }))
                }
                it.showErrorMessage(this, binding.root)
            }
        }
    }

    private fun generateTakeoverInformation() {
        viewModel.getErrors().observe(this) {
            // Unlike the load path, the message here is shown only while the single loading or
            // error row is displayed. When the four loaded rows are present the error produces no
            // visible output.
            if (groupAdapter.itemCount == 1) {
                groupAdapter.update(listOf(ErrorItem(null) { generateTakeoverInformation() }))
                it.showErrorMessage(this, binding.root)
            }
        }
    }

    private inner class TakeoverListeners :
        TakeoverIdItem.IdListener,
        TakeoverPasswordItem.InformationPasswordListener,
        TakeoverHelpItem.HelpListener {
        /**
         * This returns the enclosing activity, which the intent, colour lookups and the help
         * action need as a context.
         */
        private val activity: FragmentActivity
            get() = this@TakeoverInformationActivity

        override fun onPasswordTap() {
            startActivity(Intent(activity, TakeoverInformationPasswordActivity::class.java))
        }

        /**
         * The ID is copied as plain text under a localized label, and a short snackbar confirms
         * the copy.
         */
        override fun onIdSelected(takeoverId: String) {
            val label = getString(R.string.label_takeover_information_copy_id)
            val item = ClipData.Item(takeoverId)
            val mimeType = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
            clipboardManager.setPrimaryClip(ClipData(ClipDescription(label, mimeType), item))
            Snackbar.make(binding.root, R.string.message_takeover_information_id_copied, Snackbar.LENGTH_SHORT)
                .setBackgroundTint(ContextCompat.getColor(activity, R.color.snackbar_background))
                .setTextColor(ContextCompat.getColor(activity, R.color.snackbar_text))
                .show()
        }

        override fun onHelpTap() {
            // The help screen is opened by dispatching a navigation action built from this
            // activity.
            TakeoverHelpAction.create(activity).dispatch()
        }
    }

    companion object {
        private const val ERROR_CODE_NO_TAKEOVER_ID = 404
        /**
         * This launches the screen from the activity held by the action, so the caller needs no
         * reference to this class.
         */
        fun start(action: TakeoverInformationAction) {
            action.activity.startActivity(Intent(action.activity, TakeoverInformationActivity::class.java))
        }
    }
}
