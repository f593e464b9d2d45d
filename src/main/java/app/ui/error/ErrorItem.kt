/*
 * Shows an error row in a Groupie list with a reload button, and a tap swaps the button for a
 * progress indicator and calls the listener.
 */
package app.ui.error

import app.databinding.ErrorBinding
import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.toInvisible
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.item.error.R

class ErrorItem(
        // Fixed default id shared by error items
        itemId: Long = 1635770714L,
        private val listener: OnReloadListener,
        private val message: String? = null,
        private val buttonText: String? = null
) : Item<GroupieViewHolder>(itemId) {

    /**
     * Passes a null message on, so the layout keeps its own text.
     */
    constructor(onReload: (() -> Unit)) : this(null, onReload)

    /**
     * Adapts a plain lambda to OnReloadListener, while itemId and buttonText keep their defaults.
     */
    constructor(message: String?, onReload: (() -> Unit)) : this(
            listener = object : OnReloadListener {
                override fun onReload() {
                    onReload.invoke()
                }
            },
            message = message
    )

    /**
     * Visibility is reset on every bind because a recycled view may still show the progress state
     * from an earlier tap.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(ErrorBinding.bind(viewHolder.itemView)) {
            reload.toVisible()
            progress.toInvisible()
            reload.setOnClickListener {
                reload.toInvisible()
                progress.toVisible()
                listener.onReload()
            }
            // A null message or button text leaves the layout text as it is, and this@ErrorItem is
            // needed because the binding also has a message view.
            this@ErrorItem.message?.let { message.text = it }
            buttonText?.let { reload.text = it }
        }
    }

    override fun getLayout(): Int = R.layout.error

    /**
     * 再読み込みをクリックされた時のリスナー
     */
    interface OnReloadListener {
        fun onReload()
    }
}
