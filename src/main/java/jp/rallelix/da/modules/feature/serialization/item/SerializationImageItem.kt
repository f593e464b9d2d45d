/*
 * Adapts a full-width placeholder image into a Groupie grid item. It inflates a layout that hosts
 * a ComposeView and fills that view with PlaceholderImage on each bind. Identity rests entirely on
 * itemId.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SerializationImageItemBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.feature.serialization.R

class SerializationImageItem(private val itemId: Long = "serialization_image".stringHashCode()) : Item<GroupieViewHolder>(itemId), SpanSizeProvider {

    /**
     * Reported through SpanSizeProvider; how wide two spans are depends on the grid's span count.
     */
    override val spanSize = 2

    override fun getLayout(): Int = R.layout.serialization_image_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SerializationImageItemBinding.bind(viewHolder.itemView)
        // setContent runs on every bind, replacing whatever a recycled ComposeView showed before.
        binding.composeView.setContent {
            PlaceholderImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
        }
    }

    override fun toString(): String {
        return "SerializationImageItem(itemId=$itemId)"
    }

    /**
     * Only itemId is compared, so two items built with the default id are equal; hashCode below
     * uses the same field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerializationImageItem) return false

        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        return itemId.hashCode()
    }
}
