/*
 * Shows an error message and an optional reload button as one row in a Groupie list. The text
 * comes from the given message, or a default string if it is null. When a listener is present,
 * tapping reload hides the button, shows a progress indicator, and then calls the listener.
 * Without a listener, both controls are hidden.
 */
package jp.rallelix.da.modules.item.error

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ErrorLineBinding
import jp.rallelix.da.modules.core.extensions.toInvisible
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.resources.R as ResourcesR

class ErrorLineItem constructor(
  itemId: Long = 1635949515L,
  private val message: String? = null,
  private val listener: ErrorLineListener?
) : Item<ErrorLineItem.ViewHolder>(itemId) {

  interface ErrorLineListener {
    fun onErrorLineReload()
  }

  /**
   * Wraps a plain lambda in a listener, so this form always shows the reload button and uses the
   * default item id.
   */
  constructor(message: String? = null, onReload: () -> Unit) : this(
    message = message,
    listener = object : ErrorLineListener {
      override fun onErrorLineReload() {
        onReload()
      }
    }
  )

  inner class ViewHolder(view: View) : GroupieViewHolder(view) {

    val defaultMessage: String = view.context.getString(ResourcesR.string.error_message_default)
    val reloadLabel: String = view.context.getString(ResourcesR.string.reload)

    val binding = ErrorLineBinding.bind(view)
  }

  override fun getLayout() = R.layout.error_line

  override fun bind(viewHolder: ViewHolder, position: Int) {
    viewHolder.binding.apply {
      messageText.text = message ?: viewHolder.defaultMessage
      reload.text = viewHolder.reloadLabel
      // Both branches set visibility explicitly, because a recycled view may still hold the state
      // left by an earlier bind.
      if (listener != null) {
        reload.toVisible()
        progress.toInvisible()
        // Show the progress indicator in place of the button while reloading
        reload.setOnClickListener {
          reload.toInvisible()
          progress.toVisible()
          listener.onErrorLineReload()
        }
      } else {
        // Clearing the click listener keeps a recycled view from calling an earlier item's
        // callback.
        reload.setOnClickListener(null)
        reload.isVisible = false
        progress.isVisible = false
      }
    }
  }

  override fun createViewHolder(itemView: View): ViewHolder = ViewHolder(itemView)
}
