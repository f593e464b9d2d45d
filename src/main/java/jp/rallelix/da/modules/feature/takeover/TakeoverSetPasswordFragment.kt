/*
 * Shows a one-row form for setting the takeover password, and sends the entered password through
 * TakeoverViewModel.setPassword. The toolbar is tied to the navigation controller. A single
 * TakeoverPasswordInputItem sits in a vertical RecyclerView, and the Listeners class gets its
 * taps. Cancel pops the back stack. Set disables the row until the request's LiveData emits, then
 * either shows the HTTP error or pops back on success.
 */
package jp.rallelix.da.modules.feature.takeover

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.extensions.viewBinding
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.takeover.databinding.FragmentTakeoverSetPasswordBinding
import jp.rallelix.da.modules.feature.takeover.item.TakeoverPasswordInputItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeoverSetPasswordFragment : Fragment(R.layout.fragment_takeover_set_password) {

    private val binding: FragmentTakeoverSetPasswordBinding by viewBinding(
        FragmentTakeoverSetPasswordBinding::bind
    )
    private val viewModel: TakeoverViewModel by viewModel()
    private val listeners = Listeners()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * The same item instance is reused for every request, so setEnabled always reaches the row on
     * screen; listeners must be initialized above it because property initializers run in order.
     */
    private val inputItem = TakeoverPasswordInputItem(listeners)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        val navHostFragment = findNavController()
        // Building from the whole graph makes the graph's start destination top-level, so this
        // toolbar shows an Up arrow unless this screen is that destination.
        val appBarConfiguration = AppBarConfiguration(navHostFragment.graph)
        toolbar.setupWithNavController(navHostFragment, appBarConfiguration)
        binding.recyclerView.run {
            setVertical()
            updateAdapter(groupAdapter)
        }
        // The list always holds just this one item.
        groupAdapter.update(listOf(inputItem))
    }

    private inner class Listeners : TakeoverPasswordInputItem.PasswordListener {

        override fun onTapCancel() {
            findNavController().popBackStack()
        }

        override fun onTapSet(password: String) {
            // Disable input until the request finishes
            inputItem.setEnabled(false)
            // Each tap creates a new LiveData, and the observer is bound to viewLifecycleOwner so
            // it is dropped when the view is destroyed.
            viewModel.setPassword(password).observe(viewLifecycleOwner, Observer {
                // Re-enabled on success and failure alike, before the outcome is handled.
                inputItem.setEnabled(true)
                it.exception?.let {
                    HttpErrorDialogs.showHttpError(it, requireActivity(), binding.root)
                }
                if (it.isSuccess) {
                    it.requireValue
                    findNavController().popBackStack()
                }
            })
        }
    }
}
