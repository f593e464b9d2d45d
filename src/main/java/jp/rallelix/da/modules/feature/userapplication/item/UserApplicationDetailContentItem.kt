/*
 * Binds one user application's detail into a button-group layout, choosing what to show from its
 * status and forwarding clicks to a Listener. Lost applications get a fixed lost text; won or
 * already-sent ones show the win code, a form button and a deadline, each only when its value
 * exists; other statuses show the item's description. All instances share one id derived from a
 * fixed string, so Groupie treats any two as the same item when diffing.
 */
package jp.rallelix.da.modules.feature.userapplication.item

import android.view.View
import app.extensions.formatDate
import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.userapplication.R as UserApplicationR
import jp.rallelix.da.modules.model.palcy.ApplicationStatus
import jp.rallelix.da.modules.model.palcy.UserApplication
import app.ui.binding.ButtonGroupBinding

class UserApplicationDetailContentItem(
    private val userApplication: UserApplication,
    private val listener: Listener
) : Item<GroupieViewHolder>(
    "user_application_detail_content".stringHashCode()
) {
    /**
     * Callbacks are supplied by the host; onClickCopyButton may receive a null win code.
     */
    interface Listener {
        fun onClickCopyButton(winCode: String?)
        fun onClickFormButton(userApplication: UserApplication)
    }

    override fun getLayout(): Int = UserApplicationR.layout.item_user_application_detail_content

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ButtonGroupBinding.bind(viewHolder.itemView).apply {
            // Set for every status, before the status-specific views.
            footerText.text = userApplication.yellItem.name
            // Used as receiver so getString can be called directly.
            root.context.apply {
                // Every branch sets the visibility of winCodeGroup, formButton and expireText, so
                // a rebind with another status does not carry over those from a previous bind.
                when (userApplication.status) {
                    ApplicationStatus.LOST -> {
                        winCodeGroup.visibility = View.GONE
                        formButton.visibility = View.GONE
                        expireText.visibility = View.GONE
                        bodyText.text = getString(R.string.user_application_lost_text)
                    }
                    ApplicationStatus.WIN, ApplicationStatus.SENT_DELIVERY_INFORMATION -> {
                        bodyText.text = getString(R.string.user_application_win_text)
                        // With a null win code the whole group is hidden, though titleText and the
                        // copy listener are still set.
                        winCodeGroup.visibility = if (userApplication.winCode != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        titleText.text = userApplication.winCode
                        primaryButton.setOnClickListener {
                            listener.onClickCopyButton(userApplication.winCode)
                        }
                        // The click listener is attached even when the button is hidden for lack
                        // of a form URL; it hands over the whole application, not just the URL.
                        formButton.visibility = if (userApplication.deliveryInformationFormUrl != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        formButton.setOnClickListener {
                            listener.onClickFormButton(userApplication)
                        }
                        expireText.visibility = if (userApplication.deliveryProcedureDate != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Formatted even when the date is null; expireText is hidden in that case.
                        expireText.text = getString(
                            R.string.user_application_expire_format,
                            userApplication.deliveryProcedureDate?.formatDate(),
                        )
                    }
                    // These three statuses share the layout of a lost application but show the
                    // item's own description instead of a fixed text.
                    ApplicationStatus.IN_APPLICATION, ApplicationStatus.EXPIRED_DELIVERY_PROCEDURE, ApplicationStatus.UNKNOWN -> {
                        winCodeGroup.visibility = View.GONE
                        formButton.visibility = View.GONE
                        expireText.visibility = View.GONE
                        bodyText.text = userApplication.yellItem.description
                    }
                }
            }
        }
    }
}
