/*
 * A Groupie list item that fills the yell outline layout with the next result announcement. The
 * announcement is shown in bold between a prefix string and a suffix string, and an empty
 * announcement shows only a bold fallback string instead. The item id is a hash of the
 * announcement text, so two items with the same text share an id and are equal as data classes.
 */
package jp.rallelix.da.modules.feature.yell.item

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import drawable.DividerDrawable
import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.yell.R as YellR
import yell.YellOutlineBinding

internal data class YellNextResultAnnouncementItem(
        private val nextResultAnnouncement: String
) : Item<GroupieViewHolder>(
        "yell_next_result_announcement_${nextResultAnnouncement}".stringHashCode()
) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val v = YellOutlineBinding.bind(viewHolder.itemView)
        // The builder is copied into an immutable SpannedString before it is assigned, so the text
        // view holds a fixed value.
        v.titleText.text = SpannedString(SpannableStringBuilder().apply {
            if (nextResultAnnouncement.isEmpty()) {
                append(v.root.context.getString(R.string.yell_next_result_announcement_empty), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                append(v.root.context.getString(R.string.yell_next_result_announcement_prefix))
                append(nextResultAnnouncement, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(v.root.context.getString(R.string.yell_next_result_announcement_suffix))
            }
        })
        // Every bind creates a new DividerDrawable, so a recycled view always gets its divider
        // background set again.
        v.divider.background = DividerDrawable(v.root.context)
    }

    override fun getLayout(): Int = YellR.layout.yell_outline
}
