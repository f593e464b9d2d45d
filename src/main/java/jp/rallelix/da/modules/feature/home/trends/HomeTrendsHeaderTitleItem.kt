/*
 * Binds the header row of a trends layout with the layout's title and update message, on the
 * layout's background color or the default when none is set. It reports an impression through the
 * listener each time it binds.
 */
package jp.rallelix.da.modules.feature.home.trends

import android.graphics.Color

import androidx.core.content.ContextCompat

import feature.home.binding.TextPairBinding

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import app.extensions.stringHashCode

import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * Header of a trends layout showing its title and update message.
 */
data class HomeTrendsHeaderTitleItem (
    private val layout: HomeLayoutContent.Trends,
    private val layoutPattern: String?,
    private val listener: TrendHeaderListener
) : Item<GroupieViewHolder>(
    "home_trends_header_title_${layout.layoutId}_${layout.title}".stringHashCode()
), DecorationDividerHome {

    interface TrendHeaderListener {
        fun impTrendHeader(
            layout: HomeLayoutContent.Trends,
            layoutPattern: String?
        )
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = TextPairBinding.bind(viewHolder.itemView)
        // The subtitle view gets the layout title and the title view gets the update message, so
        // the view names do not match the texts they show.
        binding.subtitle.text = layout.title
        binding.title.text = layout.updateMessage
        // Null uses the default color; a string Color.parseColor cannot read throws.
        val backgroundColor = if (layout.backgroundColor == null) {
            ContextCompat.getColor(binding.root.context, R.color.default_background)
        } else {
            Color.parseColor(layout.backgroundColor)
        }
        binding.root.setBackgroundColor(backgroundColor)
        // Runs on every bind, including rebinds after scrolling.
        listener.impTrendHeader(layout, layoutPattern)
    }

    override fun getLayout(): Int =
        HomeR.layout.home_trends_header_title
}
