/*
 * A Groupie list item for one banner in a home BANNER layout. It loads the banner's image URL into
 * the bound view through Coil and reports taps to its Listener with the layout, banner, index and
 * pattern. The item id is the string hash of the layout id and the banner id, so banners in the
 * same layout get different ids. Unbind disposes the image request before passing the holder to
 * the superclass.
 */
package jp.rallelix.da.modules.feature.home.item

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import feature.home.binding.HomeIconBinding

import app.extensions.stringHashCode

import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * HomeのBANNERレイアウトに利用できるアイテム
 *
 * [layout]: レイアウトの実体
 * [banner]: HomeBanner 情報
 * [index]: HomeBanner情報がレイアウト内で何番目に属していたかを表す整数
 * [layoutPattern]: レイアウトパターンを表す文字列 null可
 * [listener]: カードをタップした時、インプレッション対象になった時に実行されるコールバック
 */
class HomeBannerImageItem(
    private val layout: HomeLayoutContent.Banner,
    private val banner: HomeBanner,
    private val index: Int,
    private val layoutPattern: String?,
    private val listener: Listener,
) : Item<GroupieViewHolder>(("home_banner_image_${layout.layoutId}_${banner.id}").stringHashCode()) {
    override fun getLayout(): Int {
        return R.layout.home_banner_image
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        HomeIconBinding.bind(viewHolder.itemView).apply {
            val url = banner.imageUrl
            val imageLoader: ImageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(url)
                .target(image)
                .placeholder(CoreR.drawable.placeholder_image)
                .error(CoreR.drawable.placeholder_image)
                .build()
            imageLoader.enqueue(request)
            // A new click listener is set on every bind. A recycled view therefore reports the
            // banner it was most recently bound to.
            image.setOnClickListener {
                listener.tapGeneralBanner(layout, banner, index, layoutPattern)
            }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        HomeIconBinding.bind(holder.itemView).apply {
            CoilUtils.dispose(image)
        }
        super.unbind(holder)
    }

    interface Listener {
        fun impGeneralBanner(
            layout: HomeLayoutContent.Banner,
            banner: HomeBanner,
            index: Int,
            layoutPattern: String?
        )

        fun tapGeneralBanner(
            layout: HomeLayoutContent.Banner,
            banner: HomeBanner,
            index: Int,
            layoutPattern: String?
        )
    }
}
