/*
 * Shows the detail screen for one user application, whose id comes from the navigation arguments.
 * Each resume asks the view model to load that id. The shared `viewModel.detail` LiveData drives
 * the loading indicator, the header image and a single content row. The content row calls back
 * into this fragment when the user copies the win code or opens the delivery form. Load failures
 * become either an inline error row with a retry or an error dialog, depending on whether any
 * model came back.
 */
package jp.rallelix.da.modules.feature.userapplication

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import coil.load
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.extensions.viewBinding
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.userapplication.databinding.FragmentUserApplicationDetailBinding
import jp.rallelix.da.modules.feature.userapplication.item.UserApplicationDetailContentItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.UserApplication
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserApplicationDetailFragment : PalcyLayoutFragment(R.layout.fragment_user_application_detail), PalcyScreenTypeProvider, UserApplicationDetailContentItem.Listener {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.UserApplicationDetail

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: UserApplicationDetailViewModel by viewModel()
    private val binding by viewBinding(FragmentUserApplicationDetailBinding::bind)
    private val args by navArgs<UserApplicationDetailFragmentArgs>()

    /**
     * Called from the content row when its copy button is tapped. It puts the code on the
     * clipboard as plain text and confirms this with a short toast.
     */
    override fun onClickCopyButton(winCode: String?) {
        val manager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = getString(CoreR.string.win_code_clip_label)
        val clipData = ClipData(ClipDescription(label, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)), ClipData.Item(winCode))
        manager.setPrimaryClip(clipData)
        Toast.makeText(requireContext(), CoreR.string.win_code_copied, Toast.LENGTH_SHORT).show()
    }

    override fun onClickFormButton(userApplication: UserApplication) {
        // The view model is told about the tap before the URL check, so this call happens even
        // when no form URL exists.
        viewModel.sendInformation(userApplication = userApplication)
        // When there is no form URL, the method stops here and no browser is opened.
        val formUrl = userApplication.deliveryInformationFormUrl ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(formUrl))
        requireActivity().startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Loading runs on every resume, not only on creation, so the data is fetched again
        // whenever the screen returns to the foreground.
        loadUserApplication()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Building the configuration from the whole graph makes the graph's start destination
        // top-level, so other screens show an up icon that navigates back.
        binding.toolbar.setupWithNavController(
            navController = navController,
            configuration = AppBarConfiguration(navController.graph)
        )
        // Show the title and the collapsed navigation icon only once the app bar is fully collapsed
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                // The title comes from the latest detail value, so it stays null if nothing has
                // loaded yet. For example, with a scroll range of 300 and an offset of -300, the
                // bar counts as collapsed.
                binding.collapsingToolbar.title = viewModel.detail.value?.model?.yellItem?.name
                binding.toolbar.setNavigationIcon(CoreR.drawable.ic_navigation_collapsed)
            } else {
                binding.collapsingToolbar.title = null
                binding.toolbar.setNavigationIcon(CoreR.drawable.ic_navigation_expanded)
            }
        }
        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
        }
        viewModel.detail.observe(viewLifecycleOwner) {
            // The indicator is updated before the model check, so it hides even for states that
            // carry no model.
            binding.loading.isVisible = it is DataState.Loading
            // A state without a model leaves the current list unchanged, which may be an error row
            // set by loadUserApplication.
            val model = it.model ?: return@observe
            binding.image.load(model.yellItem.imageUrl) {
                placeholder(CoreR.drawable.image_placeholder)
                error(CoreR.drawable.image_placeholder)
            }
            // The whole list is replaced by the single content row, and Groupie diffs it against
            // the current one.
            groupAdapter.update(createItems(model))
        }
    }

    private fun createItems(userApplication: UserApplication): List<Group> {
        return listOf(
            UserApplicationDetailContentItem(
                userApplication = userApplication,
                listener = this
            )
        )
    }

    private fun loadUserApplication() {
        viewModel.loadDetail(args.userApplicationId).observe(viewLifecycleOwner) {
            // With no model, the failure replaces the list with an error row whose reload button
            // runs this load again.
            if (it.model == null) {
                val error = it.error.getHttpErrorMessageWithCode()
                groupAdapter.update(
                    listOf(
                        ErrorLineItem(
                            message = error,
                            onReload = { loadUserApplication() }
                        )
                    )
                )
            } else {
                // When a model exists, the existing content stays visible and any error is
                // reported through the shared dialog helper.
                HttpErrorDialogs.showHttpError(it.error, requireContext(), binding.root)
            }
        }
    }
}
