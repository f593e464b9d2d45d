package jp.rallelix.da.modules.feature.home.item

import android.view.View
import androidx.annotation.ColorInt
import app.groupie.binding.BindingViewHolder
import com.xwray.groupie.Item
import feature.home.binding.ProgressBinding
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.core.extensions.setVisibleOrInVisible
import jp.rallelix.da.modules.feature.home.R

/**
 * Placeholder row. A null emptyText shows the loading indicator; a non-null one shows that text
 * instead.
 */
data class AsyncLoadingItem(
    private val itemId: Long,
    private val emptyText: String? = null,
    private val onBindProgress: (() -> Unit)? = null,
    @ColorInt private val backgroundColor: Int,
) : Item<BindingViewHolder<ProgressBinding>>(itemId) {
    override fun getLayout(): Int = R.layout.item_async_loading

    override fun bind(viewHolder: BindingViewHolder<ProgressBinding>, position: Int) {
        with(viewHolder.binding) {
            text.text = emptyText
            text.setVisible(emptyText != null)
            loading.setVisibleOrInVisible(emptyText == null)
            root.setBackgroundColor(backgroundColor)
        }
        // Runs on every bind, not once, so rebinding this row triggers the callback again. It runs after the
        // layout pass that binds the row: a load that answers at once changes the list, which a layout forbids.
        onBindProgress?.let { viewHolder.binding.root.post(it) }
    }

    override fun createViewHolder(itemView: View): BindingViewHolder<ProgressBinding> {
        return BindingViewHolder(ProgressBinding.bind(itemView))
    }
}
