/*
 * Binds one comic cell in a Groupie-driven RecyclerView grid and supplies its spacing. Subclasses
 * provide the SerializationComic, the span size and the tap action. bind shows the title, starts a
 * Coil image load, sets the click listener and builds a badge line, while getItemOffsets sets the
 * margins. Both methods read spanSize, so one value controls both the image size and the
 * horizontal spacing.
 */
package jp.rallelix.da.modules.feature.serialization.item

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SerializationComicItemBinding
import app.extensions.lazyInstanceHolder
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.serialization.R as SerializationR
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic

abstract class SerializationComicBaseItem(itemId: Long) :
    Item<GroupieViewHolder>(itemId),
    SpanSizeProvider,
    GridItemOffsets {
    abstract val serializationComic: SerializationComic

    /**
     * 各アイテムのサイズ。
     */
    abstract override val spanSize: Int

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SerializationComicItemBinding.bind(viewHolder.itemView)

        binding.titleText.text = serializationComic.comic.title

        // A span above 1 uses the full image URL, and a span of 1 uses smallImage; for example,
        // spanSize 2 loads comic.image.url.
        val imageUrl = if (spanSize > 1) {
            serializationComic.comic.image.url
        } else {
            serializationComic.comic.smallImage.url
        }
        with(binding.imageView) {
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .apply {
                    // The same placeholder is used while loading and on error, so a failed load
                    // still leaves a drawable in the cell.
                    placeholder(R.drawable.comic_placeholder)
                    error(R.drawable.comic_placeholder)
                }
                .build()
            // The load is queued and fills the view later; bind returns without waiting for it.
            Coil.imageLoader(context).enqueue(request)
        }

        // The listener is set again on every bind, so a recycled view calls the handler of the
        // item now bound to it.
        binding.root.setOnClickListener {
            tapSerializationComic()
        }

        // The order is update badge, then coin, then ticket, then summary. Each icon is an
        // ImageSpan over bracketed text and is followed by a space; for example, UP with coin true
        // and ticket false gives "[up] [coin] " plus the summary, shown as two icons.
        val spannable = SpannableStringBuilder()
        when (serializationComic.type) {
            SerializationComic.UpdateBadge.NEW -> {
                spannable.append("[new]", ImageSpan(binding.root.context, SerializationR.drawable.ic_new, DynamicDrawableSpan.ALIGN_BOTTOM), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(" ")
            }

            SerializationComic.UpdateBadge.UP -> {
                spannable.append("[up]", ImageSpan(binding.root.context, SerializationR.drawable.ic_up, DynamicDrawableSpan.ALIGN_BOTTOM), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(" ")
            }

            // With no badge, the line starts directly with any coin or ticket icon, or with the
            // summary.
            SerializationComic.UpdateBadge.NONE -> {
            }
        }
        if (serializationComic.coin) {
            spannable.append(
                "[coin]",
                ImageSpan(
                    binding.root.context,
                    R.drawable.ic_coin,
                    DynamicDrawableSpan.ALIGN_BOTTOM
                ),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.append(" ")
        }
        if (serializationComic.ticket) {
            spannable.append(
                "[ticket]",
                ImageSpan(
                    binding.root.context,
                    R.drawable.ic_ticket,
                    DynamicDrawableSpan.ALIGN_BOTTOM
                ),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.append(" ")
        }
        spannable.append(serializationComic.comic.summary)
        binding.badgeText.text = spannable
    }

    override fun getLayout(): Int = SerializationR.layout.serialization_comic_item

    abstract fun tapSerializationComic()

    /**
     * Each holder turns a dimension resource into pixels using the Context passed to get.
     */
    private val x1p5 by lazyInstanceHolder<Context, Int> {
        it.resources.getDimensionPixelOffset(R.dimen.spacing_x1p5)
    }
    private val x2 by lazyInstanceHolder<Context, Int> {
        it.resources.getDimensionPixelOffset(R.dimen.spacing_x2)
    }
    private val x1 by lazyInstanceHolder<Context, Int> {
        it.resources.getDimensionPixelOffset(R.dimen.spacing_x1)
    }

    /**
     * Top and bottom are always x1p5. A span of 2 gets x2 on both sides. Otherwise, x2 goes on the
     * side where isStart or isEnd is true and x1 on the other side.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView
    ) {
        val c = view.context
        outRect.set(
            if (spanSize == 2) x2.get(c) else if (isStart(view = view)) x2.get(c) else x1.get(c),
            x1p5.get(c),
            if (spanSize == 2) x2.get(c) else if (isEnd(view = view, parent = parent)) x2.get(c) else x1.get(c),
            x1p5.get(c)
        )
    }
}
