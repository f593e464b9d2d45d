/*
 * Groupie list item that shows an error message with a reload action, drawn in Compose. A Compose
 * state flag tracks whether a reload is running, and tapping reload sets it before calling the
 * supplied callback.
 */
package jp.rallelix.da.modules.feature.comic.item

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.extensions.stringHashCode
import app.groupie.binding.BindingViewHolder
import app.theme.AppTheme
import com.xwray.groupie.Item
import databinding.ItemComicErrorLineBinding
import jp.rallelix.da.modules.core.extensions.rememberHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.comic.R

data class ComicErrorLineItem(
    val error: Throwable,
    val itemId: Long = "comic_error_line".stringHashCode(),
    val reload: () -> Unit,
) : Item<BindingViewHolder<ItemComicErrorLineBinding>>(itemId) {

    /**
     * Backed by Compose state, so any change to it recomposes the bound content.
     */
    internal var isReloading by mutableStateOf(false)

    override fun getLayout() = R.layout.item_comic_error_line

    override fun bind(viewHolder: BindingViewHolder<ItemComicErrorLineBinding>, position: Int) {
        viewHolder.binding.root.setContent {
            AppTheme.wrapContent {

                // Reading the flag inside the content block subscribes this composition to its
                // changes.
                val reloading = isReloading

                val message = rememberHttpErrorMessageWithCode(error)

                // Fall back to a generic message when the error carries no HTTP message
                val messageText = message ?: stringResource(id = CoreR.string.error_message_default)

                // The flag is set before reload runs, so the reloading state shows at once.
                ComicError(reloading, messageText) {
                    isReloading = true
                    reload()
                }
            }
        }
    }

    override fun createViewHolder(itemView: View) = BindingViewHolder(ItemComicErrorLineBinding.bind(itemView))
}
