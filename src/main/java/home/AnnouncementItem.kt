/*
 * Shared Groupie row for home announcements. Subclasses supply the contents, an optional
 * background color string and the tap action, and bind draws the row from them. The urgency level
 * picks one color, which tints the rounded outline on the divider view, the badge, the caption
 * text and the thumbnail. The root background falls back to a resource color when no string is
 * given.
 */
package home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeCardBinding
import app.extensions.dpToPx
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents.AnnouncementUrgency

abstract class AnnouncementItem : Item<GroupieViewHolder>(), DecorationDividerHome {
    abstract val contents: AnnouncementContents
    abstract val backgroundColor: String?

    override fun getLayout(): Int = HomeR.layout.homeAnnouncement
    /**
     * The id hashes a string built from the announcement id, so a given announcement keeps a
     * stable row id; for id 42 the string is home_announcement_42.
     */
    override fun getId(): Long {
        return "home_announcement_${contents.announcement.id}".stringHashCode()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeCardBinding.bind(viewHolder.itemView)

        val color = ContextCompat.getColor(binding.root.context,
            when (contents.urgency) {
                AnnouncementUrgency.HIGH -> R.color.urgencyHigh
                AnnouncementUrgency.NORMAL -> R.color.urgencyNormal
                AnnouncementUrgency.LOW -> R.color.urgencyLow
            }
        )

        val bg = GradientDrawable()
        val ctx = binding.root.context
        bg.cornerRadius = 10f.dpToPx(ctx)
        bg.setStroke(2f.dpToPx(ctx).toInt(), color)
        // 61 out of 255 makes the whole outline drawable about 24 percent opaque.
        bg.alpha = 61

        binding.divider.background = bg
        binding.badge.setColorFilter(color)
        binding.caption.text = contents.announcement.title
        binding.caption.setTextColor(color)
        binding.thumbnail.setColorFilter(color)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, while null
        // selects the announcementBackground resource.
        binding.root.setBackgroundColor(backgroundColor?.let { Color.parseColor(it) } ?: ContextCompat.getColor(binding.root.context, R.color.announcementBackground))
        binding.root.setOnClickListener { handleClick() }
    }

    /**
     * Called from the root click listener that bind sets.
     */
    abstract fun handleClick()
}
