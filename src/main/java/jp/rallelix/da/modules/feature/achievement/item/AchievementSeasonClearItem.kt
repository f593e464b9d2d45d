/*
 * Binds one cleared achievement to a list row, showing the title, a clear badge and the main
 * image. The badge's tint and picture come from the achievement's optional fields, with fallbacks
 * when they are null. Taps on the row go to the listener.
 */
package jp.rallelix.da.modules.feature.achievement.item

import android.content.res.ColorStateList
import android.graphics.Color
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import gc.ItemAchievementSeasonClearBinding
import hc.AchievementListener
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.achievement.ImageDefaults
import jp.rallelix.da.modules.feature.achievement.R
import jp.rallelix.da.modules.model.palcy.Achievement

data class AchievementSeasonClearItem(
    private val achievement: Achievement,
    private val listener: AchievementListener
) :
    Item<GroupieViewHolder>(stableId("achievement_season_clear_${achievement.id}")) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemAchievementSeasonClearBinding.bind(viewHolder.itemView)
        binding.root.setOnClickListener {
            listener.tapAchievement(achievement)
        }
        binding.title.text = achievement.title
        achievement.clearColor?.let {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            val parsedColor = Color.parseColor(it)
            binding.clearImage.imageTintList = ColorStateList.valueOf(parsedColor)
        } ?: run {
            // Rows are recycled, so the tint must be cleared or a previous achievement's tint
            // would stay.
            binding.clearImage.imageTintList = null
        }
        achievement.clearImageUrl?.let {
            binding.clearImage.load(it)
        } ?: run {
            // Without a URL the bundled drawable is loaded, replacing any image left from an
            // earlier bind.
            binding.clearImage.load(R.drawable.achievement_clear_placeholder)
        }
        // The shared placeholder shows while the image loads and when the load fails.
        binding.image.load(achievement.imageUrl) {
            placeholder(ImageDefaults.placeholder)
            error(ImageDefaults.placeholder)
        }
    }

    override fun getLayout() = R.layout.item_achievement_season_clear
}
