/*
 * Header row for a season. It shows how many of the season's achievements are cleared and the
 * season's start and end dates.
 */
package jp.rallelix.da.modules.feature.achievement.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import gc.ItemAchievementSeasonHeaderBinding
import jp.rallelix.da.modules.core.extensions.stableId
import app.extensions.formatDate as toDateString
import jp.rallelix.da.modules.feature.achievement.R
import jp.rallelix.da.modules.model.palcy.AchievementSeason

data class AchievementSeasonHeaderItem(
    private val season: AchievementSeason
) : Item<GroupieViewHolder>(stableId("achievement_season_header")) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemAchievementSeasonHeaderBinding.bind(viewHolder.itemView)
        val clearCount = season.achievements.filter { it.isCleared }.size
        // For example, 3 of 5 cleared shows "3/5", 5 of 5 shows "5", and an empty season shows
        // "0".
        binding.count.text = if (clearCount >= season.achievements.size) "$clearCount" else "$clearCount/${season.achievements.size}"
        // A missing start or end timestamp is passed to the format string as null.
        binding.period.text = binding.root.context.getString(
            R.string.achievement_season_header_period,
            season.startTimestamp?.toDateString(),
            season.endTimestamp?.toDateString()
        )
    }

    override fun getLayout() = R.layout.item_achievement_season_header
}
