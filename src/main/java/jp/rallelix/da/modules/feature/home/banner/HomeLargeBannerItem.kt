/*
 * Shows one banner of a large-banner home layout as an image loaded with Coil, keyed by both the
 * layout id and the banner id. Binding starts the image load, wires taps to the listener and
 * reports an impression. Unbinding cancels the load so a recycled view is not filled by a stale
 * request.
 */
package jp.rallelix.da.modules.feature.home.banner

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import homebinding.BannerItemBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.feature.home.RankBadgeRes
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

class HomeLargeBannerItem(
    private val layout: HomeLayoutContent.LargeBanners,
    private val banner: HomeBanner,
    private val layoutPattern: String?,
    private val listener: HomeLargeBannerListener,
) : Item<GroupieViewHolder>("home_large_banner_${layout.layoutId}_${banner.id}".stableId()) {
    interface HomeLargeBannerListener {
        fun tapLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: HomeBanner, layoutPattern: String?)
        fun impLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: HomeBanner, layoutPattern: String?)
    }

    override fun getLayout(): Int = HomeLayoutIds.homeLargeBannerItem

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = BannerItemBinding.from(viewHolder.itemView)
        // The same placeholder drawable is used while loading and when the request fails, so a
        // broken URL leaves the placeholder in place.
        binding.imageView.let { imageView ->
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(banner.imageUrl)
                    .target(imageView)
                    .placeholder(RankBadgeRes.placeholder)
                    .error(RankBadgeRes.placeholder)
                    .build(),
            )
        }
        binding.imageView.setOnClickListener {
            listener.tapLargeBanner(layout, banner, layoutPattern)
        }
        // The impression is reported on every bind, so a banner that scrolls back into view or is
        // rebound is reported again.
        listener.impLargeBanner(layout, banner, layoutPattern)
    }

    override fun unbind(holder: GroupieViewHolder) {
        BannerItemBinding.from(holder.itemView).imageView.let { imageView ->
            CoilUtils.dispose(imageView)
        }
        super.unbind(holder)
    }
}
