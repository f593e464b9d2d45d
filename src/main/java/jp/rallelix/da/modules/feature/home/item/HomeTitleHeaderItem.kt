/*
 * Renders a home-tab section header row in a Groupie list: the title, an optional "more" link, an
 * optional icon, and a background color taken from the layout content. Whether a listener is
 * present decides whether the link is shown and whether taps and impressions are reported. The
 * item id is hashed from the title passed to the constructor. notifyChanged with a String payload
 * replaces the title before Groupie rebinds the row.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.HomeTitleHeaderBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.resources.R as ResourcesR
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * ホームタブのタイトルヘッダ
 */
data class HomeTitleHeaderItem(
        private val layout: HomeLayoutContent,
        private var title: String,
        private val layoutPattern: String?,
        @DrawableRes private val iconRes: Int? = null,
        private val listener: HomeTitleHeaderListener? = null,
) : Item<GroupieViewHolder>("title_header_$title".stringHashCode()), DecorationDividerHome {

    override fun getLayout(): Int = R.layout.home_title_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeTitleHeaderBinding.bind(viewHolder.itemView)
        // Row views are recycled, so both branches set the link's visibility and click handler
        // explicitly; otherwise a header without a listener could keep the link or handler from an
        // earlier bind.
        if (listener != null) {
            binding.subTitleTextView.toVisible()
            binding.subTitleTextView.setOnClickListener {
                listener.tapHomeTitleHeaderMore(layout)
            }
            // This is reported on every bind, so it fires again each time the row is rebound, for
            // example after scrolling back into view.
            listener.impressionHomeTitleHeader(layout, layoutPattern)
        } else {
            binding.subTitleTextView.toGone()
            binding.subTitleTextView.setOnClickListener(null)
        }
        if (iconRes != null) {
            binding.iconImageView.toVisible()
            binding.iconImageView.load(iconRes)
        } else {
            binding.iconImageView.toGone()
            // Cancels any image request left from an earlier bind of this recycled view, so a late
            // load cannot show an icon on a header that has none.
            binding.iconImageView.dispose()
        }

        binding.titleTextView.text = this.title
        // A non-null color string goes through Color.parseColor (for example "#FFFFFF"). A null
        // string falls back to the app's background color resource.
        binding.root.setBackgroundColor(
                layout.backgroundColor
                        ?.let { Color.parseColor(it) }
                        ?: ContextCompat.getColor(binding.root.context, ResourcesR.color.background)
        )
    }

    /**
     * Only the displayed title changes here; the id stays the hash of the constructor's title.
     */
    override fun notifyChanged(payload: Any?) {
        if (payload is String) {
            title = payload
        }
        super.notifyChanged(payload)
    }

    interface HomeTitleHeaderListener {
        fun tapHomeTitleHeaderMore(layout: HomeLayoutContent)
        fun impressionHomeTitleHeader(layout: HomeLayoutContent, layoutPattern: String?)
    }
}
