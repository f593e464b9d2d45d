/*
 * Shows one mission sheet as a vertical list. The sheet passed in the arguments supplies only an
 * id; the rows come from the shared MissionViewModel's sheetDetail flow and are rebuilt on every
 * emission. Each row reports taps back to this fragment, which logs a tracking event and opens
 * MissionDialogFragment as a child dialog.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import app.tracking.MissionEvent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.showDialogFragment
import jp.rallelix.da.modules.core.extensions.updateAdapter
import app.extensions.viewBinding
import jp.rallelix.da.modules.feature.mypage.MypageLayouts
import jp.rallelix.da.modules.feature.mypage.databinding.FragmentMissionBinding
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MissionFragment : Fragment(MypageLayouts.fragment_mission), MissionItem.MissionTapListener {

    companion object {
        private const val KEY_MISSION_SHEET = "key_mission_sheet"

        fun newInstance(missionSheet: MissionSheet): MissionFragment {
            return MissionFragment().apply {
                arguments = bundleOf(
                    KEY_MISSION_SHEET to missionSheet
                )
            }
        }
    }

    /**
     * Created with the fragment rather than the view, so it survives view recreation and is
     * attached again in onViewCreated.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val binding: FragmentMissionBinding by viewBinding(FragmentMissionBinding::bind)
    private val missionsViewModel by sharedViewModel<MissionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
        }
        val targetSheet = requireArguments().getParcelable<MissionSheet>(KEY_MISSION_SHEET)
        // Observed with viewLifecycleOwner, so emissions stop reaching the binding once the view
        // is destroyed.
        missionsViewModel.sheetDetail.asLiveData().observe(viewLifecycleOwner) {
            // A missing model, or no sheet with the requested id, returns early and leaves the
            // last list on screen.
            val data = it.model ?: return@observe
            val sheet = data.sortedList.find { it.id == targetSheet?.id } ?: return@observe
            val items = mutableListOf<Group>()
            // Order matters: the sheet header group comes first, then one MissionItem per mission,
            // each using this fragment as its tap listener.
            items.add(MypagePreviewSamples(sheet))
            items.addAll(sheet.missions.map { MissionItem(it, this) })
            // Groupie diffs the new groups against the current ones, so repeated emissions update
            // the rows in place.
            groupAdapter.update(items)
        }
    }

    override fun tapMission(mission: Mission) {
        MissionEvent.Detail(mission).track()
        // The dialog uses the child fragment manager, so it belongs to this fragment.
        childFragmentManager.showDialogFragment(MissionDialogFragment.newInstance(mission), "mission_dialog_fragment")
    }
}
