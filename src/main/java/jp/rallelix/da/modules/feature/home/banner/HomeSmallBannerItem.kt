/*
 * Groupie cell for one small banner image. bind loads the image with Coil, showing a placeholder
 * while loading and on error, sends taps to the listener and reports an impression. unbind
 * disposes the pending Coil request before the view is reused.
 */
package jp.rallelix.da.modules.feature.home.banner

import feature.home.binding.ImageBinding
import coil.load
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import app.home.model.Banner
import jp.rallelix.da.modules.core.resources.R as ResourcesR

class HomeSmallBannerItem(
    private val layout: HomeLayoutContent.SmallBanners,
    private val banner: Banner,
    private val layoutPattern: String?,
    private val listener: HomeSmallBannerListener
) : Item<GroupieViewHolder>("home_small_banner_${banner.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(ImageBinding.bind(viewHolder.itemView)) {
            val url = banner.imageUrl
            imageView.load(url) {
                placeholder(ResourcesR.drawable.image_placeholder)
                error(ResourcesR.drawable.image_placeholder)
            }
            imageView.setOnClickListener { listener.tapSmallBanner(layout, banner, layoutPattern) }
            // The impression fires on each bind, so a banner scrolled off and back reports again.
            listener.impSmallBanner(layout, banner, layoutPattern)
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        with(ImageBinding.bind(holder.itemView)) {
            CoilUtils.dispose(imageView)
        }
        super.unbind(holder)
    }

    override fun getLayout() = R.layout.item_home_small_banner

    interface HomeSmallBannerListener {
        fun tapSmallBanner(layout: HomeLayoutContent.SmallBanners, banner: Banner, layoutPattern: String?)
        fun impSmallBanner(layout: HomeLayoutContent.SmallBanners, banner: Banner, layoutPattern: String?)
    }
}
