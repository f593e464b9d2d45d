/*
 * Builds the mission detail dialog. It reads a Mission from the arguments and fills the title,
 * description, an optional link button and up to two prize icons into an AlertDialog whose only
 * content is the inflated layout. Tapping the link button first reports the mission to the
 * activity-scoped MissionViewModel and then navigates by the mission's link. Create instances
 * through newInstance so the mission argument is present.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import coil.load
import jp.rallelix.da.modules.core.extensions.setCircleOutline
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.mypage.databinding.DialogMissionBinding
import jp.rallelix.da.modules.model.palcy.missions.Mission
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.ColorAndDrawableIds

class MissionDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_MISSION = "key_mission"

        /**
         * The Mission goes into the arguments bundle, so it is still there when the dialog is
         * recreated. bundleOf accepts only supported types, so Mission must be Parcelable for
         * getParcelable to read it back.
         */
        fun newInstance(mission: Mission): MissionDialogFragment {
            return MissionDialogFragment().apply {
                arguments = bundleOf(
                    KEY_MISSION to mission
                )
            }
        }
    }

    /**
     * Scoped to the activity, so this is the same MissionViewModel instance the mission list uses.
     */
    private val viewModel by activityViewModel<MissionViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val binding = DialogMissionBinding.inflate(requireActivity().layoutInflater)
        // Without a mission argument, show the bare layout
        val mission = requireArguments().getParcelable<Mission>(KEY_MISSION) ?: return builder.setView(binding.root).create()
        binding.title.text = mission.title
        binding.description.text = mission.description

        // The button shows only when a link exists and both its title and url are non-blank. A
        // link with a blank url hides it.
        mission.link.let { ml ->
            if (ml != null && !ml.title.isNullOrBlank() && !ml.url.isNullOrBlank()) {
                binding.missionNavButton.isVisible = true
                binding.missionNavButton.text = ml.title
            } else {
                binding.missionNavButton.isVisible = false
            }
        }

        // No prizes hides the whole prize row. Otherwise each of the first two slots is shown or
        // hidden on its own: one prize hides the second icon, and a third or later prize is never
        // shown.
        binding.prizeLayout.isVisible = mission.prizes.isNotEmpty()

        mission.prizes.getOrNull(0).let { prize1 ->
            if (prize1 != null) {
                binding.prize1ImageView.apply {
                    setCircleOutline(true)
                    toVisible()
                    this.load(prize1.iconImageUrl) {
                        placeholder(ColorAndDrawableIds.omnibar_bg)
                        error(ColorAndDrawableIds.omnibar_bg)
                    }
                }
            } else {
                binding.prize1ImageView.toGone()
            }
        }

        mission.prizes.getOrNull(1).let { prize2 ->
            if (prize2 != null) {
                binding.prize2ImageView.apply {
                    setCircleOutline(true)
                    toVisible()
                    this.load(prize2.iconImageUrl) {
                        placeholder(ColorAndDrawableIds.omnibar_bg)
                        error(ColorAndDrawableIds.omnibar_bg)
                    }
                }
            } else {
                binding.prize2ImageView.toGone()
            }
        }
        // The mission is reported as completed before navigating. The null check on link is
        // repeated here because the listener is set whatever the button's visibility.
        binding.missionNavButton.setOnClickListener {
            viewModel.completeUrlMission(mission)
            mission.link?.let {
                it.navigate(requireActivity(), findNavController())
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        return builder.setView(binding.root).create()
    }
}
