/*
 * Binds one not-yet-cleared achievement to a list row, showing its title, its progress against its
 * goal and its image. Taps on the row go to the listener.
 */
package jp.rallelix.da.modules.feature.achievement.item

import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import gc.ItemAchievementSeasonBinding
import hc.AchievementListener
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.achievement.ImageDefaults
import jp.rallelix.da.modules.feature.achievement.R
import jp.rallelix.da.modules.model.palcy.Achievement

data class AchievementSeasonItem(
    private val achievement: Achievement,
    private val listener: AchievementListener
) :
    Item<GroupieViewHolder>(stableId("achievement_season_${achievement.id}")) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemAchievementSeasonBinding.bind(viewHolder.itemView)
        // The click listener is set on every bind, so a recycled view reports the achievement it
        // now shows.
        binding.root.setOnClickListener {
            listener.tapAchievement(achievement)
        }
        binding.title.text = achievement.title
        // Progress and goal fill the format string in that order, for example 3 and 10.
        binding.progress.text = binding.root.context.getString(R.string.achievement_season_item_progress, achievement.progress, achievement.goal)
        binding.image.load(achievement.imageUrl) {
            placeholder(ImageDefaults.placeholder)
            error(ImageDefaults.placeholder)
        }
    }

    override fun getLayout() = R.layout.item_achievement_season
}
