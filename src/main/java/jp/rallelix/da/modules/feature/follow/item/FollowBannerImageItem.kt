/*
 * A Groupie list row that shows a single banner image, loaded from a URL through Coil into the
 * bound layout's ImageView.
 */
package jp.rallelix.da.modules.feature.follow.item

import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import app.groupie.binding.BindingViewHolder
import jp.rallelix.da.modules.feature.follow.databinding.FollowBannerImageBinding

/**
 * The default itemId is derived from the URL through stableId, so two banners with the same
 * imageUrl get the same id. Because this is a data class, those two banners are also equal unless
 * an itemId is passed in.
 */
data class FollowBannerImageItem(
    val imageUrl: String,
    val itemId: Long = stableId("follow_banner_image_$imageUrl")
) : Item<BindingViewHolder<FollowBannerImageBinding>>(itemId) {
    override fun getLayout(): Int = FollowLayouts.followBannerImage
    override fun createViewHolder(itemView: View): BindingViewHolder<FollowBannerImageBinding> = BindingViewHolder(FollowBannerImageBinding.bind(itemView))
    override fun bind(viewHolder: BindingViewHolder<FollowBannerImageBinding>, position: Int) {
        with(viewHolder.binding) {
            // The request is enqueued asynchronously with the ImageView as its target. No
            // placeholder or error drawable is set, so a recycled view keeps its old image until
            // the new one loads.
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView).build()
            )
        }
    }
}
