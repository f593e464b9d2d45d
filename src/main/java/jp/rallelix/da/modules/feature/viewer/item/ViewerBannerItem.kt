/*
 * Shows one comic banner image as a list row and passes taps on it to the viewer listener; the
 * last-information item creates one of these per banner of a comic.
 */
package jp.rallelix.da.modules.feature.viewer.item

import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.viewer.ViewerDrawables
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListener
import jp.rallelix.da.modules.model.palcy.ComicBanner
import kf.ViewerBannerBinding
import oc.StableIds

/**
 * The stable id comes from the banner URL, so two banners with the same URL get the same id.
 */
data class ViewerBannerItem(
    private val banner: ComicBanner,
    private val listeners: ViewerListener
) : Item<GroupieViewHolder>(StableIds.id("viewer_banner_${banner.url}")) {

    override fun getLayout(): Int = ViewerLayouts.viewerBanner

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ViewerBannerBinding.bind(viewHolder.itemView)
        // The same placeholder drawable is shown while the image loads and when loading fails.
        binding.imageButton.load(banner.url) {
            placeholder(ViewerDrawables.placeholderBanner)
            error(ViewerDrawables.placeholderBanner)
        }
        binding.imageButton.setOnClickListener {
            listeners.onBannerClick(banner)
        }
    }
}
