/*
 * Rows of the mission list: the sheet header, MypagePreviewSamples, and one MissionItem per
 * mission. Both bind their layout with view binding and show a score as current over goal. Their
 * ids hash prefixed strings, so a sheet and a mission sharing an id still get different row ids.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.mypage.MypageLayouts
import jp.rallelix.da.modules.feature.mypage.databinding.ItemMissionBinding
import jp.rallelix.da.modules.feature.mypage.databinding.ItemMissionSheetHeaderBinding
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet

/** MissionFragment's header: the sheet's title and its score towards the goal. */
class MypagePreviewSamples(private val sheet: MissionSheet) : Item<GroupieViewHolder>("mission_sheet_${sheet.id}".stableId()) {
    override fun getLayout(): Int = MypageLayouts.item_mission_sheet_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemMissionSheetHeaderBinding.bind(viewHolder.itemView)
        binding.title.text = sheet.title
        // For example, currentScore 3 and goal 10 show "3/10". Nothing caps the score, so 12 of 10
        // shows "12/10".
        binding.score.text = "${sheet.currentScore}/${sheet.goal}"
    }
}

/** One mission of MissionFragment's list: its title and score; a tap goes to [listener]. */
class MissionItem(private val mission: Mission, private val listener: MissionTapListener) : Item<GroupieViewHolder>("mission_${mission.id}".stableId()) {
    /**
     * Gets the tapped Mission itself, not its position.
     */
    interface MissionTapListener {
        fun tapMission(mission: Mission)
    }

    override fun getLayout(): Int = MypageLayouts.item_mission

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemMissionBinding.bind(viewHolder.itemView)
        binding.title.text = mission.title
        binding.score.text = "${mission.currentScore}/${mission.goal}"
        // Set on every bind, replacing the listener a recycled view had from its earlier row.
        viewHolder.itemView.setOnClickListener { listener.tapMission(mission) }
    }
}
