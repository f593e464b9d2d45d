/*
 * Shows a titled grid of pickup tag images in rows of four, with an optional "more" button.
 * Subclasses supply the title, tags, id, listener, placeholder color and more action. Each bind
 * rebuilds the flexbox container from scratch, using createTagView to make and position one cell
 * per tag plus empty filler cells.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import coil.load
import com.google.android.flexbox.FlexboxLayout
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.DiscoveryTagLineItemBinding
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.model.palcy.PickupTag

abstract class DiscoveryTagLineItem : Item<GroupieViewHolder>() {

    interface PickupTagListener {
        fun tapPickupTag(pickupTag: PickupTag)
    }

    abstract val titleTextResId: Int
    abstract val pickupTags: List<PickupTag>
    abstract val itemId: Long
    abstract val listener: PickupTagListener
    abstract val placeHolderColorResId: Int
    abstract val tapMore: (() -> Unit)?

    companion object {
        private const val COLUMN = 4
    }

    /**
     * Groupie matches this item across list updates by this id, so a line's identity rests
     * entirely on the itemId a subclass supplies.
     */
    override fun getId(): Long = itemId

    override fun getLayout(): Int = R.layout.discovery_tag_line_item

    private fun createTagView(binding: DiscoveryTagLineItemBinding, pos: Int): View {
        val tagView = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.discovery_tag, binding.tagContainer, false)
        val lp = FlexboxLayout.LayoutParams(tagView.layoutParams.width, tagView.layoutParams.height)
        lp.b(1f / COLUMN.toFloat())
        lp.a(0f)
        // Cells at positions 0, 4, 8 and so on start a new line, so each row begins at a multiple
        // of COLUMN.
        lp.isWrapBefore = pos % COLUMN == 0
        tagView.layoutParams = lp
        return tagView
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = DiscoveryTagLineItemBinding.bind(viewHolder.itemView)

        binding.title.text = binding.root.context.getString(titleTextResId)

        // Copied into a local because an abstract property can't be smart-cast to non-null; the
        // click listener re-reads the property when tapped.
        val tapMore = tapMore
        if (tapMore != null) {
            binding.moreButton.visibility = View.VISIBLE
            binding.moreButton.setOnClickListener { this@DiscoveryTagLineItem.tapMore?.invoke() }
        } else {
            binding.moreButton.visibility = View.GONE
            binding.moreButton.setOnClickListener(null)
        }

        // Bound views are reused, so old cells are cleared first or they would pile up on every
        // bind.
        binding.tagContainer.removeAllViews()

        // Pad the last row with empty cells so that every row holds COLUMN entries
        val insertCount = if (pickupTags.size % COLUMN != 0) {
            COLUMN - pickupTags.size % COLUMN
        } else {
            0
        }
        for (i in 0 until (insertCount + pickupTags.size)) {
            if (i > (pickupTags.size - 1)) {
                // Filler cells keep the bare inflated layout, with no image load and no click
                // listener.
                binding.tagContainer.addView(createTagView(binding, i))
                continue
            }

            val pickupTag = pickupTags[i]
            val tagView = createTagView(binding, i)

            val image: ImageView = tagView.findViewById(R.id.tag_image)
            image.load(pickupTag.imageUrl) {
                placeholder(placeHolderColorResId)
                error(placeHolderColorResId)
            }
            image.setOnClickListener {
                listener.tapPickupTag(pickupTag)
            }
            binding.tagContainer.addView(tagView)
        }
    }
}
