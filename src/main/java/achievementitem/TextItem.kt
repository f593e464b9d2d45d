/*
 * Shows one string in the achievement text row layout; its Groupie item id comes from
 * stringHashCode of the prefixed text, so two items with the same text get the same id.
 */
package achievementitem

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.achievement.R
import gc.ItemAchievementTextBinding

/** One line of text, e.g. a reward of an achievement. */
data class TextItem(private val text: String) : Item<GroupieViewHolder>("achievement_text_$text".stringHashCode()) {
    override fun getLayout(): Int = R.layout.item_achievement_text

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemAchievementTextBinding.bind(viewHolder.itemView).text.text = text
    }
}
