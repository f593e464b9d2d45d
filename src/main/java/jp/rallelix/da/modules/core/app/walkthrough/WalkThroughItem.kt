/*
 * Wraps one raw image resource as a Groupie item, and Coil loads that image into the page's image
 * view when the item is bound.
 */
package jp.rallelix.da.modules.core.app.walkthrough

import android.view.View
import androidx.annotation.RawRes
import databinding.WalkThroughItemBinding
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.Item
import app.groupie.binding.BindingViewHolder
import jp.rallelix.da.modules.core.app.LayoutResources
import app.extensions.stringHashCode as toLongId

/**
 * itemId defaults to a Long derived from "walk_through_" plus rawId, so two items with the same
 * rawId get the same id.
 */
data class WalkThroughItem(
    @RawRes val rawId: Int,
    val itemId: Long = "walk_through_$rawId".toLongId()
) : Item<BindingViewHolder<WalkThroughItemBinding>>(itemId) {
    override fun getLayout() = LayoutResources.itemWalkThrough
    override fun bind(viewHolder: BindingViewHolder<WalkThroughItemBinding>, position: Int) {
        viewHolder.binding.imageView.run {
            // The request is queued and loads asynchronously, with the image view itself as its
            // target.
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(rawId).target(this).build())
        }
    }

    override fun createViewHolder(itemView: View) = BindingViewHolder(WalkThroughItemBinding.bind(itemView))
}
