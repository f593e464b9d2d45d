/*
 * Shows a full-width magazine header row in a Groupie grid by hosting a Compose header inside an
 * XML layout, and passes taps on its "more" action to the listener along with the magazine. The
 * same item also acts as its own decoration. getItemOffsets reserves a gap above the row, and
 * onDraw paints a divider into that gap. Both use the same dimension, resolved from the parent's
 * context.
 */
package jp.rallelix.da.modules.feature.serialization.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import binding.MagazineHeaderItemBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.ItemDrawable
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.feature.serialization.R
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import app.theme.AppTheme
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R as CoreR

data class SerializationMagazineHeaderItem(
    private val simulMagazine: SimulMagazine,
    private val listener: MagazineHeaderListener
) : Item<GroupieViewHolder>("serialization_magazine_header_${simulMagazine.magazine.id}".stringHashCode()),
    SpanSizeProvider, GridItemOffsets, ItemDrawable {

    override val spanSize: Int = 2

    override fun getLayout(): Int = R.layout.magazine_header_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Each bind replaces the composition's content, so a recycled view shows the magazine
        // currently bound.
        MagazineHeaderItemBinding.bind(viewHolder.itemView).composeView.setContent {
            AppTheme {
                SerializationMagazineHeader(
                    SerializationMagazineHeaderModel(simulMagazine),
                    { listener.tapMagazineMore(simulMagazine) }
                )
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView) {
        val context = parent.context
        // Only the top is offset, and onDraw fills exactly this gap.
        outRect.set(0, x1.get(context), 0, 0)
    }

    // Draws a divider in the top offset of every header except those in the first row
    override fun onDraw(c: Canvas, parent: RecyclerView, view: android.view.View) {
        // A view with no adapter position (-1) is also skipped.
        if (parent.getChildAdapterPosition(view) > 1) {
            val context = parent.context
            // The rectangle runs the parent's full width, from view.top minus the gap down to
            // view.top.
            val dr = Rect(parent.left, view.top - x1.get(context), parent.right, view.top)
            val p = Paint()
            val context1 = parent.context
            p.color = dividerColor.get(context1)
            c.drawRect(dr, p)
        }
    }

    /**
     * The colour is obtained from whichever Context get() receives.
     */
    private val dividerColor: LazyInstanceHolder<Context, Int> by lazyInstanceHolder {
        context -> ContextCompat.getColor(context, CoreR.color.colorLowerN)
    }

    private val x1: LazyInstanceHolder<Context, Int> by lazyInstanceHolder {
            context -> context.resources.getDimensionPixelOffset(CoreR.dimen.dimenLowerK)
    }

    interface MagazineHeaderListener {
        fun tapMagazineMore(simulMagazine: SimulMagazine)
    }
}
