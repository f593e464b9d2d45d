/*
 * Shows one list row holding a yell count, drawn with Compose inside a Groupie item. The id comes
 * from one constant string, so every instance counts as the same row, while equals and hashCode
 * use only the count, so a new count makes that row redraw.
 */
package jp.rallelix.da.modules.feature.yell.item

import app.extensions.formatCount
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.yell.R
import yell.YellComposeBinding

class YellCountItem(
    private var yell: Int
) : Item<GroupieViewHolder>(
    "yell_count".stringHashCode()
) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Each bind replaces the Compose content of the bound view, so a recycled view shows only
        // the current count.
        YellComposeBinding.bind(viewHolder.itemView).compose.setContent {
            AppTheme {
                YellCountItem(yell.formatCount())
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YellCountItem) return false
        if (yell != other.yell) return false
        return true
    }

    override fun hashCode(): Int {
        return yell.hashCode()
    }

    override fun getLayout(): Int {
        return R.layout.yellCompose
    }

    override fun toString(): String {
        return "YellCountItem(yell=$yell)"
    }
}
