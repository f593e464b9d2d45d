/*
 * Renders one yell entry as a Groupie row. bind attaches the generated binding to the row view,
 * sends taps to the listener with the held item, loads the thumbnail through Coil, and fills in
 * the name, the yell count and an optional deadline. The row id is built from the item id with a
 * fixed prefix, so rows for the same item get the same id whenever the list is rebuilt.
 */
package jp.rallelix.da.modules.feature.yell.item

import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.YellItemBinding
import app.extensions.formatDate
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.yell.YellDrawables
import jp.rallelix.da.modules.feature.yell.YellLayouts
import jp.rallelix.da.modules.feature.yell.YellStrings
import jp.rallelix.da.modules.model.palcy.YellItem

data class YellListItem(
    private val yellItem: YellItem,
    private val listener: YellItemListener
) : Item<GroupieViewHolder>(("yell_list_" + yellItem.id).stringHashCode()) {

    interface YellItemListener {

        fun onClickYellListItem(yellItem: YellItem)

    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(YellItemBinding.bind(viewHolder.itemView)) {
            // Each bind replaces the click listener, so a recycled view reports this row's item
            // and not the one it showed before.
            root.setOnClickListener { listener.onClickYellListItem(yellItem) }

            imageView.let { imageView ->
                Coil.imageLoader(imageView.context).enqueue(ImageRequest.Builder(imageView.context).apply {
                    data(yellItem.thumbnailImageUrl)
                    target(imageView)

                    // One drawable serves as both the loading placeholder and the error image, so
                    // a failed load leaves the placeholder in view.
                    YellDrawables.thumbnailPlaceholder.let { drawableRes ->
                        placeholder(drawableRes)
                        error(drawableRes)
                    }
                }.build())
            }

            nameTextView.text = yellItem.name

            yellCountTextView.text = yellItem.yell.toString()

            // Visibility is reset on every bind, including GONE when there is no deadline, so a
            // recycled view cannot keep an earlier row's date. The text is rewritten only when a
            // deadline exists.
            expireDateTextView.visibility = yellItem.applicationDeadlineDate?.let { View.VISIBLE } ?: View.GONE
            yellItem.applicationDeadlineDate?.let { deadline ->
                expireDateTextView.text = root.context.getString(YellStrings.expireDateFormat, deadline.formatDate())
            }
        }
    }

    override fun getLayout(): Int = YellLayouts.yellListItem

}
