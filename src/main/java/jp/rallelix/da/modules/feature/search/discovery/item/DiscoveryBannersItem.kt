/*
 * Shows up to two banners side by side in one Groupie row with a fixed stable id. The public bind
 * takes the first and second entries of banners and passes each, with the left or right ImageView,
 * to the private bind. A banner that exists has its image loaded through Coil, with the
 * placeholder shown while loading and on error, and a tap passes that banner to the listener.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import android.widget.ImageView
import coil.clear
import coil.imageLoader
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.search.SearchDrawables
import jp.rallelix.da.modules.feature.search.SearchLayouts
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import ud.BannersBinding

data class DiscoveryBannersItem(
    val banners: List<HomeBanner>,
    val listener: BannerListener
) : Item<GroupieViewHolder>(stableId("discovery_banners")) {

    interface BannerListener {
        fun tapBanner(banner: HomeBanner)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = BannersBinding.bind(viewHolder.itemView)

        bind(binding.leftImageView, banners.getOrNull(0))
        bind(binding.rightImageView, banners.getOrNull(1))
    }

    private fun bind(iv: ImageView, banner: HomeBanner?) {
        // An absent banner resets the view rather than leaving it alone, so a view reused from an
        // earlier bind keeps no old image or tap handler; for example, a one-entry list leaves the
        // right view blank.
        if (banner == null) {
            iv.setOnClickListener(null)
            iv.clear()
        } else {
            val url = banner.imageUrl
            iv.context.imageLoader.enqueue(ImageRequest.Builder(iv.context)
                .data(url).target(iv)
                .placeholder(SearchDrawables.bannerPlaceholder)
                .error(SearchDrawables.bannerPlaceholder)
                .build()
            )
            iv.setOnClickListener { listener.tapBanner(banner) }
        }
    }

    override fun getLayout() = SearchLayouts.discoveryBannersItem
}
