/*
 * Renders the header row of the home screen's recent-comic section as a Groupie item, filling an
 * icon-and-text row with a title, a tappable subtitle and a background color. The title and
 * subtitle visibility are kept in mutable fields. notifyChanged updates them from a String or
 * Boolean payload before the rebind, so callers change the header by notifying the item rather
 * than replacing it.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.core.content.ContextCompat
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.ImageTextBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.core.resources.R as ResourcesR

/**
 * The id hashes layoutId and title together. As a data class, its equality compares only the three
 * constructor values, not the mutable title or showMore.
 */
data class HomeRecentComicHeaderTitleItem(
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val layoutPattern: String?,
    private val listener: RecentComicHeaderTitleListener,
) : Item<GroupieViewHolder>("home_recent_comic_header_title_${layout.layoutId}_${layout.title}".stringHashCode()),
    DecorationDividerHome {
    private var title: String = layout.title
    /**
     * Starts as true, so the subtitle stays visible until a false payload arrives.
     */
    private var showMore: Boolean = true

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ImageTextBinding.bind(viewHolder.itemView)
        binding.title.text = title
        binding.iconImageView.load(R.drawable.ic_home_recent_comic)
        binding.subTitleTextView.setVisible(showMore)
        binding.subTitleTextView.setOnClickListener { listener.tapRecentComicHeaderTitle(layout, layoutPattern) }
        // A null backgroundColor falls back to the default resource color. A non-null string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(binding.root.context, ResourcesR.color.default_background)
        )
    }

    override fun getLayout(): Int {
        return R.layout.item_home_recent_comic_header_title
    }

    override fun notifyChanged(payload: Any?) {
        // A payload of any other type changes no field but still reaches super.notifyChanged and
        // causes a rebind.
        when (payload) {
            is String -> title = payload
            is Boolean -> showMore = payload
        }
        super.notifyChanged(payload)
    }

    interface RecentComicHeaderTitleListener {
        fun tapRecentComicHeaderTitle(
            layout: HomeLayoutContent,
            layoutPattern: String?,
        )
    }
}
