/*
 * Shows one achievement season as a list: a header row, then one row per achievement. Cleared
 * achievements get an AchievementSeasonClearItem and the others an AchievementSeasonItem. The
 * season arrives as a parcelable argument set by newInstance and is read back each time season is
 * accessed. The fragment passes itself to every achievement row as the AchievementListener. Its
 * tapAchievement dispatches an AchievementClearAction for cleared achievements and opens
 * AchievementDialogActivity for the rest.
 */
package jp.rallelix.da.modules.feature.achievement

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.achievement.databinding.FragmentAchievementSeasonBinding
import hc.AchievementListener
import ib.AchievementClearAction
import app.extensions.viewBinding as fragmentViewBinding
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as ItemDecoration
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.achievement.item.AchievementSeasonClearItem
import jp.rallelix.da.modules.feature.achievement.item.AchievementSeasonHeaderItem
import jp.rallelix.da.modules.feature.achievement.item.AchievementSeasonItem
import jp.rallelix.da.modules.model.palcy.Achievement
import jp.rallelix.da.modules.model.palcy.AchievementSeason

class AchievementSeasonFragment : Fragment(R.layout.fragment_achievement_season),
    AchievementListener {
    companion object {
        private const val KEY_SEASON = "key_season"

        fun newInstance(season: AchievementSeason): AchievementSeasonFragment =
            AchievementSeasonFragment().also {
                it.arguments = bundleOf(KEY_SEASON to season)
            }
    }

    private val binding by fragmentViewBinding(FragmentAchievementSeasonBinding::bind)
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Read from the arguments on each access. It is null when the key is absent, and
     * requireArguments throws if no arguments were set.
     */
    private val season
        get() = requireArguments().getParcelable<AchievementSeason>(KEY_SEASON)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            adapter = groupAdapter
            // The divider look comes from the achievement divider color, height and start/end
            // inset resources, and the decoration is also given the adapter.
            addItemDecoration(
                ItemDecoration(
                    context, groupAdapter,
                    R.color.achievement_divider,
                    R.dimen.achievement_divider_height,
                    listOf(R.dimen.achievement_divider_inset_start, R.dimen.achievement_divider_inset_end)
                )
            )
        }

        // Without a season argument no rows are added and the list stays empty.
        season?.let {
            groupAdapter.update(mutableListOf<Item<*>>().apply {
                add(AchievementSeasonHeaderItem(it))
                // Rows keep the order of season.achievements, and isCleared picks the row type for
                // each one.
                addAll(it.achievements.map {
                    if (it.isCleared) {
                        AchievementSeasonClearItem(it, this@AchievementSeasonFragment)
                    } else {
                        AchievementSeasonItem(it, this@AchievementSeasonFragment)
                    }
                })
            })
        }
    }

    /**
     * Branches on the same isCleared flag used to choose the row type, so cleared rows lead to the
     * clear action.
     */
    override fun tapAchievement(achievement: Achievement) {
        if (achievement.isCleared) {
            AchievementClearAction(requireActivity(), achievement).dispatch()
        } else {
            AchievementDialogActivity.start(requireActivity(), achievement)
        }
    }
}
