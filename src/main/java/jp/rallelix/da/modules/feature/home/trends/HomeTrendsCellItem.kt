/*
 * Shows one ranked comic as a single-span grid cell of a trends layout and paints that layout's
 * background behind it. bind loads the small image, fills the title and rank text, wires taps and
 * reports an impression; unbind cancels the image load. The recycler's decoration calls
 * getItemOffsets for spacing and onDraw for a background strip, both sized from the two dimensions
 * read from a view's context.
 */
package jp.rallelix.da.modules.feature.home.trends

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import feature.home.binding.RoundedImageBinding

import coil.dispose
import coil.load

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import app.extensions.formatCount
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode

import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.ItemDrawable
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

import app.home.model.ComicShrinkTrend

/**
 * Grid cell showing one comic of a trends layout.
 */
data class HomeTrendsCellItem (
    private val layout: HomeLayoutContent.Trends,
    private val comicShrinkTrend: ComicShrinkTrend,
    private val comicSequence: Int,
    private val layoutPattern: String?,
    private val listener: HomeTrendsCellItem.TrendComicListener
) : Item<GroupieViewHolder>(
    "home_trends_cell_${layout.layoutId}_${comicShrinkTrend.comic.id}".stringHashCode()
), SpanSizeProvider, GridItemOffsets, ItemDrawable {

    /**
     * Shared by cells and top items; it extends the header listener, so one object can receive
     * header, tap and impression callbacks.
     */
    interface TrendComicListener : HomeTrendsHeaderTitleItem.TrendHeaderListener {
        fun tapTrendComic(
            layout: HomeLayoutContent.Trends,
            comicShrinkTrend: ComicShrinkTrend,
            comicSequence: Int,
            layoutPattern: String?
        )
        fun impTrendComic(
            layout: HomeLayoutContent.Trends,
            comicShrinkTrend: ComicShrinkTrend,
            comicSequence: Int,
            layoutPattern: String?
        )
    }

    private val sizeX1p5: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context ->
        context.resources.getDimensionPixelOffset(R.dimen.size_x1p5)
    }

    private val sizeX2: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context ->
        context.resources.getDimensionPixelOffset(R.dimen.size_x2)
    }

    override val spanSize: Int = 1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RoundedImageBinding.bind(viewHolder.itemView)
        // Cells use smallImage while the top item uses comic.image; the placeholder also replaces
        // a failed load.
        binding.image.load(comicShrinkTrend.comic.smallImage.url) {
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
        }
        binding.subtitle.text = comicShrinkTrend.comic.title
        binding.title.text = binding.root.context.getString(R.string.home_trends_count, comicShrinkTrend.rank.formatCount())
        binding.root.setOnClickListener { listener.tapTrendComic(layout, comicShrinkTrend, comicSequence, layoutPattern) }
        // A null backgroundColor falls back to the default color; otherwise Color.parseColor is
        // used, which throws IllegalArgumentException for a string it cannot read.
        val backgroundColor = if (layout.backgroundColor == null) {
            ContextCompat.getColor(binding.root.context, R.color.default_background)
        } else {
            Color.parseColor(layout.backgroundColor)
        }
        binding.root.setBackgroundColor(backgroundColor)
        // Runs on every bind, so a cell that is scrolled away and bound again reports another
        // impression.
        listener.impTrendComic(layout, comicShrinkTrend, comicSequence, layoutPattern)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val sizeX1p5 = sizeX1p5.get(view.context)
        val sizeX2 = sizeX2.get(view.context)
        // Cells that isStart or isEnd report get the wider sizeX2 on that side and sizeX1p5
        // elsewhere; with, say, 16 and 12 px, a start cell gets left 16, right 12, top 0 and
        // bottom 16.
        outRect.set(
            if (isStart(view)) sizeX2 else sizeX1p5,
            0,
            if (isEnd(view, parent)) sizeX2 else sizeX1p5,
            sizeX2
        )
    }

    override fun getLayout(): Int =
        HomeR.layout.home_trends_cell

    override fun unbind(viewHolder: GroupieViewHolder) {
        // Cancels any pending Coil request so a recycled view does not later receive this comic's
        // image.
        RoundedImageBinding.bind(viewHolder.itemView).image.dispose()
        super.unbind(viewHolder)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, view: View) {
        // The strip spans the parent's full width and reaches sizeX2 below the view, covering the
        // bottom offset set in getItemOffsets so the gaps show the layout's color.
        val rect = Rect(
            parent.left,
            view.top,
            parent.right,
            view.bottom + sizeX2.get(view.context)
        )
        val backgroundColor = if (layout.backgroundColor == null) {
            ContextCompat.getColor(parent.context, R.color.default_background)
        } else {
            Color.parseColor(layout.backgroundColor)
        }
        val paint = Paint()
        paint.color = backgroundColor
        canvas.drawRect(rect, paint)
    }
}
