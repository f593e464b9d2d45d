/*
 * A "more" footer row for a home layout. Binding paints it in the layout's background color and
 * routes a tap on its divider view to onTapMore.
 */
package jp.rallelix.da.modules.feature.home.item

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.groupie.binding.BindingViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeBannerBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.DecorationDividerGeneral
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The default id hashes the layout id, so each layout's footer keeps the same id whenever it is
 * rebuilt.
 */
data class HomeFooterMoreItem(
    private val context: Context,
    private val layout: HomeLayoutContent,
    private val itemId: Long = "home_footer_more_${layout.layoutId}".stringHashCode(),
    private val onTapMore: () -> Unit,
) : Item<BindingViewHolder<HomeBannerBinding>>(itemId), DecorationDividerGeneral {

    override fun getLayout(): Int {
        return R.layout.item_home_footer_more
    }

    override fun bind(viewHolder: BindingViewHolder<HomeBannerBinding>, position: Int) {
        with(viewHolder.binding) {
            // Setting the listener again on each bind means a recycled holder calls this item's
            // callback, not an earlier one's.
            divider.setOnClickListener(::onMoreClicked)
            // Resolved on every bind, with the default background used only when the layout's
            // color is null.
            val backgroundColor = layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(root.context, CoreR.color.default_background)
            root.setBackgroundColor(backgroundColor)
        }
    }

    override fun createViewHolder(itemView: View): BindingViewHolder<HomeBannerBinding> {
        return BindingViewHolder(HomeBannerBinding.bind(itemView))
    }

    /**
     * The clicked view is ignored. The parameter exists so the method fits View.OnClickListener as
     * a function reference.
     */
    private fun onMoreClicked(view: View) {
        onTapMore()
    }
}
