/*
 * Shows a clickable banner row in a Groupie list. Subclasses supply the image URL, the aspect
 * ratio and the tap handler, and bind applies them to the item's views.
 */
package jp.rallelix.da.modules.feature.comic.item

import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.resources.R as R2
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.feature.comic.databinding.ItemComicDetailBannerBinding

abstract class ComicDetailBannerBaseItem(
    itemId: Long
) : Item<GroupieViewHolder>(itemId) {

    override fun getLayout(): Int = R.layout.e

    abstract fun tapBanner()

    abstract val imageUrl: String
    abstract val ratioString: String

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemComicDetailBannerBinding.bind(viewHolder.itemView)
        // The ratio is applied on each bind because recycled views may still hold a previous
        // item's ratio; ratioString takes ConstraintLayout's format, such as "16:9".
        ConstraintSet().apply {
            clone(binding.root)
            setDimensionRatio(binding.imageView.id, ratioString)
            applyTo(binding.root)
        }
        binding.imageView.load(imageUrl) {
            // The same colour drawable serves as placeholder and error image, so a failed load
            // leaves the colour showing.
            val drawable = ColorDrawable(ContextCompat.getColor(binding.root.context, R2.color.b))
            placeholder(drawable)
            error(drawable)
        }
        binding.root.setOnClickListener {
            tapBanner()
        }
    }
}
