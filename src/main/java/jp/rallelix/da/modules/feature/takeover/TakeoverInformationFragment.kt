/*
 * Shows the user's takeover ID and password status as a list, with the data coming from a view
 * model. onViewCreated sets up the toolbar and RecyclerView, subscribes to the view model's state
 * and then calls loadTakeoverInformation, which shows a loading item while the list is empty and
 * watches for failures. A failure with code 404 switches to watching the view model's errors
 * through generateTakeoverInformation; any other failure shows an error item with retry and a
 * dialog. Taps on the list items come back through one shared listener object, which navigates,
 * copies to the clipboard or opens help.
 */
package jp.rallelix.da.modules.feature.takeover

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.ui.error.ErrorItem
import app.ui.errors.HttpErrorDialogs
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.extensions.getHttpErrorCode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.takeover.databinding.FragmentTakeoverBinding
import jp.rallelix.da.modules.feature.takeover.item.InformationHelpItem
import jp.rallelix.da.modules.feature.takeover.item.InformationIdItem
import jp.rallelix.da.modules.feature.takeover.item.InformationPasswordItem
import jp.rallelix.da.modules.feature.takeover.item.TakeoverInformationWarningItem
import app.loading.LoadingFillItem
import app.navigation.OtherActivityAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeoverInformationFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.takeover.R.layout.fragment_takeover) {

    companion object {
        /**
         * A failure with this HTTP code is passed to generateTakeoverInformation instead of being
         * shown as a load error.
         */
        private const val ERROR_CODE_NO_TAKEOVER_ID = 404
    }

    private val viewModel: TakeoverViewModel by viewModel()
    /**
     * One instance serves as the listener for the ID, password and help items, so each state
     * update reuses it.
     */
    private val listeners = TakeoverListeners()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val binding by viewBinding(FragmentTakeoverBinding::bind)

    /**
     * Lazy, so requireActivity runs only on first use, when an ID is copied and the fragment is
     * attached.
     */
    private val clipboardManager: ClipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.TakeoverIssue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fallback returns false, so up navigation is left unhandled when the graph has
        // nowhere to go up to.
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration(findNavController().graph, fallbackOnNavigateUpListener = { false })
        )
        binding.toolbar.setTitle(R.string.takeover_information_title)
        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
        }
        // Each state emission replaces the whole list, including any loading or error item, with
        // the four information items.
        viewModel.state.observe(viewLifecycleOwner) {
            groupAdapter.update(
                listOf(
                    InformationIdItem(takeoverId = it.takeoverId, listener = listeners),
                    InformationPasswordItem(hasPassword = it.hasPassword, listener = listeners),
                    TakeoverInformationWarningItem(),
                    InformationHelpItem(listener = listeners)
                )
            )
        }
        loadTakeoverInformation()
    }

    private fun loadTakeoverInformation() {
        // The loader appears only when nothing is displayed, so items already filled in by a state
        // emission are kept.
        if (groupAdapter.itemCount == 0) {
            groupAdapter.update(listOf(LoadingFillItem()))
        }
        // Each call adds another observer to getFailures, and the error item's retry calls this
        // method again.
        viewModel.getFailures().observe(viewLifecycleOwner) { failure ->
            when (failure.getHttpErrorCode()) {
                ERROR_CODE_NO_TAKEOVER_ID -> {
                    generateTakeoverInformation()
                }
                else -> {
                    // An item count of 1 means only the loading item or an earlier error item is
                    // showing. When the four information items are displayed, they stay and only
                    // the dialog appears.
                    if (groupAdapter.itemCount == 1) {
                        groupAdapter.update(listOf(ErrorItem {
                            loadTakeoverInformation()
                        }))
                    }
                    HttpErrorDialogs.showHttpError(failure, requireContext(), binding.root)
                }
            }
        }
    }

    private fun generateTakeoverInformation() {
        viewModel.getErrors().observe(viewLifecycleOwner) {
            // Unlike the failure path, the dialog here is also shown only when one item is on
            // screen, so errors arriving while the four items are displayed produce nothing.
            if (groupAdapter.itemCount == 1) {
                groupAdapter.update(listOf(ErrorItem {
                    generateTakeoverInformation()
                }))
                HttpErrorDialogs.showHttpError(it, requireContext(), binding.root)
            }
        }
    }

    private inner class TakeoverListeners : InformationIdItem.IdListener, InformationPasswordItem.InformationPasswordListener, InformationHelpItem.HelpListener {

        override fun onPasswordTap() {
            findNavController().navigate(TakeoverInformationFragmentDirections.actionTakeoverInformationFragmentToTakeoverSetPasswordFragment())
        }

        override fun onIdSelected(takeoverId: String) {
            // Set the clip
            val label = getString(R.string.takeover_id_label)
            // The label and plain-text MIME type describe the clip, and its single item holds the
            // raw takeover ID.
            val description = ClipDescription(label, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN))
            val clip = ClipData(description, ClipData.Item(takeoverId))
            clipboardManager.setPrimaryClip(clip)

            // show snackbar as confirmation when copied
            Snackbar.make(binding.root, R.string.takeover_id_copied, Snackbar.LENGTH_SHORT)
                .setBackgroundTint(ContextCompat.getColor(hostActivity, R.color.snackbar_background))
                .setTextColor(ContextCompat.getColor(hostActivity, R.color.snackbar_text))
                .show()
        }

        override fun onHelpTap() {
            OtherActivityAction.create(hostActivity).dispatch()
        }

        /**
         * Resolved on every access, so a listener firing while the fragment is detached makes
         * requireActivity throw.
         */
        private val hostActivity: FragmentActivity
            get() = requireActivity()
    }

}
