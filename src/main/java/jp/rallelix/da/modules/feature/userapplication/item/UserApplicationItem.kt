/*
 * Renders one user application as a Groupie list row through a labelled-image binding and reports
 * row taps to an ItemTapListener. bind loads the thumbnail, then runs two status switches in a
 * row. The first sets the background and the unit and date rows, and the second sets the yell
 * indicator and the result label. The second switch runs after the first, so its requireYellView
 * visibility replaces the one set earlier.
 */
package jp.rallelix.da.modules.feature.userapplication.item

import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.ui.binding.LabelledImageBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.userapplication.R as FeatureR
import jp.rallelix.da.modules.model.palcy.ApplicationStatus
import jp.rallelix.da.modules.model.palcy.UserApplication

/**
 * The item id comes from stringHashCode of "user_application_" plus the application id, so two
 * items for the same application share an id. Data class equality also compares the listener.
 */
data class UserApplicationItem(
    private val userApplication: UserApplication,
    private val listener: ItemTapListener,
) : Item<GroupieViewHolder>("user_application_${userApplication.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(LabelledImageBinding.bind(viewHolder.itemView)) {
            // The listener receives the UserApplication captured when this row was bound.
            root.setOnClickListener { listener.tapListItem(userApplication) }

            val thumbnailImageUrl = userApplication.yellItem.thumbnailImageUrl
            // The same placeholder is shown while loading and when the load fails.
            imageView.load(thumbnailImageUrl) {
                placeholder(R.drawable.image_placeholder)
                error(R.drawable.image_placeholder)
            }
            countText.text = userApplication.yellItem.name

            // Rows are recycled, so every branch sets visibility explicitly instead of relying on
            // layout defaults. WIN hides the unit and date rows, and every other status shows and
            // fills them.
            when (userApplication.status) {
                ApplicationStatus.WIN -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.win_background))
                    unitTextView.visibility = View.GONE
                    dateTextView.visibility = View.GONE
                }
                else -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.default_background))
                    // The statuses handled in the second switch, other than IN_APPLICATION,
                    // replace this with INVISIBLE.
                    requireYellView.visibility = View.VISIBLE
                    unitTextView.visibility = View.VISIBLE
                    unitTextView.text = root.context.getString(
                        R.string.application_unit_format,
                        userApplication.applicationUnit
                    )
                    dateTextView.visibility = View.VISIBLE
                    dateTextView.text = root.context.getString(
                        R.string.results_announcement_format,
                        userApplication.yellItem.resultsAnnouncementAt
                    )
                }
            }

            // INVISIBLE keeps the yell view's space in the layout, while GONE collapses the result
            // label.
            when (userApplication.status) {
                ApplicationStatus.UNKNOWN, ApplicationStatus.WIN -> {
                    requireYellView.visibility = View.INVISIBLE
                    resultTextView.visibility = View.GONE
                }
                ApplicationStatus.IN_APPLICATION -> {
                    requireYellView.visibility = View.VISIBLE
                    // Only IN_APPLICATION shows the yell view, and it fills dateText from the yell
                    // value's toString.
                    dateText.text = userApplication.yellItem.yell.toString()
                    resultTextView.visibility = View.GONE
                }
                ApplicationStatus.LOST -> {
                    requireYellView.visibility = View.INVISIBLE
                    resultTextView.visibility = View.VISIBLE
                    resultTextView.labelSolidColor = ContextCompat.getColor(root.context, R.color.result_lost_label)
                    resultTextView.text = root.context.getString(R.string.result_lost)
                }
                // Both statuses get the same won colour and text.
                ApplicationStatus.SENT_DELIVERY_INFORMATION, ApplicationStatus.EXPIRED_DELIVERY_PROCEDURE -> {
                    requireYellView.visibility = View.INVISIBLE
                    resultTextView.visibility = View.VISIBLE
                    resultTextView.labelSolidColor = ContextCompat.getColor(root.context, R.color.result_won_label)
                    resultTextView.text = root.context.getString(R.string.result_won)
                }
            }
        }
    }

    override fun getLayout(): Int = FeatureR.layout.item_user_application

    /**
     * Implemented by the host screen to receive row taps.
     */
    interface ItemTapListener {
        fun tapListItem(userApplication: UserApplication)
    }
}
