/*
 * Renders one comic as a rounded card in the home grid and reports taps and impressions to a
 * ComicCellListener. bind fills the text, starts a Coil image load that uses the placeholder for
 * both loading and failure, wires the click and sets the layout background. It then reports an
 * impression, so one is sent each time the card is bound. unbind cancels the image load of the
 * recycled view. getItemOffsets and onDraw work as a pair: the offsets leave a size_x2 gap under
 * each card, and onDraw paints that gap in the layout's background colour.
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
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeRoundedCardBinding
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.ItemDrawable
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeComicCellItem(
    private val layout: HomeLayoutContent,
    private val comic: MinimumComic,
    private val comicSequence: Int,
    private val layoutPattern: String?,
    private val listener: ComicCellListener
) : Item<GroupieViewHolder>(
    "home_comic_cell_${layout.layoutId}_${comic.id}".stringHashCode()
), SpanSizeProvider, GridItemOffsets, ItemDrawable {

    /**
     * This holder and the next resolve the size_x1 and size_x2 pixel offsets from whatever Context
     * they are given.
     */
    private val sizeX1: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context: Context ->
        context.resources.getDimensionPixelOffset(R.dimen.size_x1)
    }

    private val sizeX2: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context: Context ->
        context.resources.getDimensionPixelOffset(R.dimen.size_x2)
    }

    override fun getLayout(): Int = HomeR.layout.home_rounded_card

    override val spanSize: Int = 1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        HomeRoundedCardBinding.bind(viewHolder.itemView).run {
            title.setText(comic.summary)
            subtitle.setText(comic.title)
            val url = comic.smallImage.url
            val imageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(url)
                .target(image)
                .apply {
                    placeholder(R.drawable.placeholder)
                    error(R.drawable.placeholder)
                }
                .build()
            imageLoader.enqueue(request)

            root.setOnClickListener {
                listener.tapComicCell(
                    layout = layout,
                    comic = comic,
                    comicSequence = comicSequence,
                    layoutPattern = layoutPattern
                )
            }
            root.setBackgroundColor(
                layout.backgroundColor?.let {
                    Color.parseColor(it)
                } ?: ContextCompat.getColor(root.context, R.color.background_default)
            )
        }
        // Runs after the view is filled, and again on every rebind of a recycled card.
        listener.impComicCell(
            layout = layout,
            comic = comic,
            comicSequence = comicSequence,
            layoutPattern = layoutPattern
        )
    }

    override fun unbind(holder: GroupieViewHolder) {
        // Cancels any pending Coil request on the image, so a late result cannot land on a view
        // rebound to another comic.
        CoilUtils.dispose(HomeRoundedCardBinding.bind(holder.itemView).image)
        super.unbind(holder)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, view: View) {
        val spacing = sizeX2.get(view.context)
        // The rect spans the full parent width rather than just the card, and reaches spacing
        // below the view to cover the bottom offset set in getItemOffsets.
        val rect = Rect(parent.left, view.top, parent.right, view.bottom + spacing)
        // Same colour rule as bind, so the painted band matches the card background.
        val color = layout.backgroundColor?.let {
            Color.parseColor(it)
        } ?: ContextCompat.getColor(parent.context, R.color.background_default)
        val paint = Paint().apply {
            this.color = color
        }
        canvas.drawRect(rect, paint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val x1 = sizeX1.get(view.context)
        val x2 = sizeX2.get(view.context)
        outRect.set(
            if (this.isStart(view)) x2 else x1,
            0,
            if (this.isEnd(view, parent)) x2 else x1,
            x2
        )
    }

    /**
     * Both callbacks receive the same arguments: tapComicCell fires on click and impComicCell on
     * every bind.
     */
    interface ComicCellListener {
        fun tapComicCell(
            layout: HomeLayoutContent,
            comic: MinimumComic,
            comicSequence: Int,
            layoutPattern: String?
        )

        fun impComicCell(
            layout: HomeLayoutContent,
            comic: MinimumComic,
            comicSequence: Int,
            layoutPattern: String?
        )
    }
}
