/*
 * Shows a screen where the user enters a takeover id and password, then runs a two-step exchange
 * with the view model. The first request, joinTakeover, returns a message that is shown in a
 * confirm dialog. Confirming sends checkTakeoverPassword with the same credentials, and its
 * success shows a completion dialog and leaves the screen. The single input item reports submit
 * and cancel through an inner listener, and it is disabled while each request is pending.
 */
package jp.rallelix.da.modules.feature.takeover

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.extensions.hideKeyboard
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.takeover.databinding.CompletedDialogBinding
import jp.rallelix.da.modules.feature.takeover.databinding.ConfirmDialogBinding
import jp.rallelix.da.modules.feature.takeover.databinding.ErrorDialogBinding
import jp.rallelix.da.modules.feature.takeover.databinding.FragmentTakeoverBinding
import jp.rallelix.da.modules.feature.takeover.item.TakeoverInputItem
import app.navigation.ActivityAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.extensions.viewBinding

class TakeoverInputFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.takeover.R.layout.fragment_takeover) {
    private val binding by viewBinding(FragmentTakeoverBinding::bind)
    private val viewModel by viewModel<TakeoverViewModel>()
    /**
     * Must be declared before takeoverInputItem, because property initializers run in order and
     * the item receives this listener at construction.
     */
    private val listeners = ItemListener()
    private val takeoverInputItem = TakeoverInputItem(listener = listeners)
    private val itemAdapter = ItemAdapter(takeoverInputItem)

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType get() = PalcyScreenTypeProvider.ScreenType.TakeoverInput

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // header
        with(binding.toolbar) {
            // The configuration is built from the whole graph, so only its start destination
            // counts as top level. The null openable layout means there is no drawer, and the
            // fallback returning false means an up press that cannot navigate does nothing more.
            setupWithNavController(
                navController = findNavController(),
                configuration = AppBarConfiguration.Builder(findNavController().graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
            )
            setTitle(R.string.takeover_title)
        }

        // body
        with(binding.recyclerView) {
            setVertical()
            setScrollElevation(binding.appBarLayout, R.dimen.app_bar_elevation_scrolled, R.dimen.app_bar_elevation_top)
            // The adapter holds only the one input item, so the list is a single scrolling form
            // under the app bar.
            updateAdapter(itemAdapter)
        }
    }

    private fun confirmTakeover(takeoverId: String, password: String) {
        // The keyboard is hidden and the item disabled before the request, so a second submit
        // cannot start another join while this one is pending.
        binding.root.hideKeyboard()
        takeoverInputItem.setEnabled(false)
        // Each submit calls observe again with the fragment as the lifecycle owner. The item is
        // re-enabled as soon as any result arrives, success or failure.
        viewModel.joinTakeover(takeoverId, password).observe(this) { result ->
            takeoverInputItem.setEnabled(true)
            result.doIfSucceeded {
                val dialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
                val dialog = AlertDialog.Builder(requireContext())
                    .setView(dialogBinding.root)
                    .create()
                // The confirm text comes from the success value, so the server decides what the
                // user is asked to agree to.
                dialogBinding.message.text = it.message
                dialogBinding.cancelButton.setOnClickListener {
                    dialog.dismiss()
                }
                dialogBinding.confirmButton.setOnClickListener {
                    // The confirm step reuses the exact id and password from the first request. It
                    // starts before the dialog is dismissed.
                    executeTakeover(takeoverId, password)
                    dialog.dismiss()
                }
                dialog.show()
            }
            result.doIfFailed {
                val errorMessage = it.getHttpErrorMessage()
                // A null message means no readable server error was found, so the shared HTTP
                // error dialog is used instead of the custom one.
                if (errorMessage != null) {
                    val dialogBinding = ErrorDialogBinding.inflate(layoutInflater)
                    val dialog = AlertDialog.Builder(requireContext())
                        .setView(dialogBinding.root)
                        .create()
                    dialogBinding.message.text = errorMessage
                    dialogBinding.okButton.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()
                } else {
                    HttpErrorDialogs.showHttpError(it, requireContext(), binding.root)
                }
            }
        }
    }

    private fun executeTakeover(takeoverId: String, password: String) {
        takeoverInputItem.setEnabled(false)
        viewModel.checkTakeoverPassword(takeoverId, password).observe(this) { result ->
            takeoverInputItem.setEnabled(true)
            result.doIfSucceeded {
                val dialogBinding = CompletedDialogBinding.inflate(layoutInflater)
                val dialog = AlertDialog.Builder(requireContext())
                    .setView(dialogBinding.root)
                    .create()
                dialogBinding.okButton.setOnClickListener {
                    dialog.dismiss()
                }
                // Popping the back stack on dismiss rather than on the OK click also leaves the
                // screen when the dialog is closed another way, such as with back.
                dialog.setOnDismissListener {
                    findNavController().popBackStack()
                }
                dialog.show()

                // This runs right after the completion dialog is shown, not when it is closed.
                viewModel.cancelComicTicketNotifications(requireContext())
            }
            result.doIfFailed {
                // Unlike the join step, failures here always go to the shared HTTP error dialog,
                // with no custom message dialog.
                HttpErrorDialogs.showHttpError(it, requireContext(), binding.root)
            }
        }
    }

    private inner class ItemListener : TakeoverInputItem.InputListener {
        override fun onSubmit(takeoverId: String, password: String) {
            confirmTakeover(takeoverId, password)
        }

        override fun onCancel() {
            // Cancel dispatches an activity-level action instead of popping this fragment, so
            // leaving is handled outside the navigation graph.
            ActivityAction.create(requireActivity()).dispatch()
        }
    }
}
