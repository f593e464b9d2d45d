/*
 * Renders a home-screen block of recommended tags as one list item holding a nested RecyclerView
 * of tag chips. The chip items are built once in the constructor and handed to the inner recycler
 * on every bind. The layout's background color is applied both to the bound view and, through
 * onDraw, to the decoration area around it, with sizeX2 setting both the offsets and the extra
 * painted height.
 */
package jp.rallelix.da.modules.feature.home.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import app.groupie.binding.BindingViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.HomeRecommendTagBinding
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.setAnimator
import jp.rallelix.da.modules.core.extensions.setLayout
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.ItemDrawable
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The stable id is hashed from the layout's layoutId, so the same layout keeps its identity across
 * list updates.
 */
class HomeRecommendTagItem(
    private val layout: HomeLayoutContent.RecommendTagContent,
    private val listener: HomeRecommendTagItem2.TagListener,
    tags: List<ComicTag>,
) : Item<GroupieViewHolder>("home_recommend_tag_${layout.layoutId}".stringHashCode()), GridItemOffsets, ItemDrawable {

    /**
     * The tag list is fixed for this item's lifetime; new tags need a new HomeRecommendTagItem.
     */
    private val itemAdapter = ItemAdapter(*tags.map { HomeRecommendTagItem2(layout, it, listener) }.toTypedArray())
    private val sizeX2 by lazyInstanceHolder { context: Context -> context.resources.getDimensionPixelSize(CoreR.dimen.size_x2) }

    override fun getLayout(): Int = R.layout.home_recommend_tag

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeRecommendTagBinding.bind(viewHolder.itemView)
        binding.recycler.updateAdapter(itemAdapter)
        // A null backgroundColor falls back to the default color; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        binding.root.setBackgroundColor(layout.backgroundColor
            ?.let(Color::parseColor)
            ?: ContextCompat.getColor(binding.root.context, CoreR.color.default_background))
    }

    // Paints the background across the parent's full width, including the bottom offset.
    override fun onDraw(c: Canvas, parent: RecyclerView, view: View) {
        // With sizeX2 of 16px and a view spanning y 100 to 300, the rect covers 100 to 316,
        // matching the bottom offset.
        val rect = Rect(parent.left, view.top, parent.right, view.bottom + sizeX2.get(view.context))
        val color = layout.backgroundColor
            ?.let(Color::parseColor)
            ?: ContextCompat.getColor(parent.context, CoreR.color.default_background)
        val paint = Paint().apply { this.color = color }
        c.drawRect(rect, paint)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = HomeRecommendTagBinding.bind(itemView).apply {
            recycler.apply {
                setOverScrollNeverMode()
                setAnimator(null)
                // Row direction with wrapping lets chips flow left to right and break onto new
                // lines.
                setLayout(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))
            }
        }
        return BindingViewHolder(binding)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        outRect.apply {
            val size = sizeX2.get(view.context)
            set(size, 0, size, size)
        }
    }
}
