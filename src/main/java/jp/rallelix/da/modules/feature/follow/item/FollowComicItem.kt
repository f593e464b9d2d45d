/*
 * Builds one Groupie row for a followed comic: it loads the cover with Coil and shows the title
 * and author. It also fills a styled status line with the ticket, coin and free episode counts.
 * Clicks are reported through FavoriteListener with the row's summary. The optional colors come
 * from the summary and are applied only when the summary says it has colors.
 */
package jp.rallelix.da.modules.feature.follow.item

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.ColorTextSizeSpan
import app.extensions.DrawableSpan
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.follow.FollowColors
import jp.rallelix.da.modules.feature.follow.FollowDimens
import jp.rallelix.da.modules.feature.follow.FollowDrawables
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import tc.FollowComicBinding

/**
 * The item id is the stringHashCode of "follow_comic_" plus the thumbnail id, so rows for the same
 * thumbnail share an id even when the counts differ.
 */
data class FollowComicItem(
    private val followComicSummary: FollowComicSummary,
    private val listener: FavoriteListener,
    private val hasBackgroundColor: Boolean
) : Item<GroupieViewHolder>("follow_comic_${followComicSummary.thumbnail.id}".stringHashCode()) {
    /**
     * Holds the mini text size in pixels. It is read with get(context) in createStatusText to size
     * the free label.
     */
    private val sizeTextMini by lazyInstanceHolder { context: Context ->
        context.resources.getDimensionPixelOffset(FollowDimens.miniTextSize)
    }

    override fun getLayout(): Int = FollowLayouts.followComic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = FollowComicBinding.bind(viewHolder.itemView)
        val thumb = followComicSummary.thumbnail

        Coil.imageLoader(binding.imageView.context).enqueue(
            ImageRequest.Builder(binding.imageView.context)
                .data(thumb.imageUrl)
                .target(binding.imageView)
                .placeholder(FollowDrawables.placeholder)
                .error(FollowDrawables.placeholder)
                .build()
        )

        binding.root.setOnClickListener { listener.tapFavoriteListComic(followComicSummary) }
        binding.title.text = thumb.title
        binding.author.text = followComicSummary.author
        binding.status.text = createStatusText(binding)

        // The background is cleared in the else branch so a recycled row never keeps a previous
        // comic's color. A color is set only when both the summary flag and this item's
        // hasBackgroundColor are true.
        if (followComicSummary.hasColor && hasBackgroundColor) {
            binding.root.setBackgroundColor(followComicSummary.colors.backgroundColor)
        } else {
            binding.root.background = null
        }
    }

    /**
     * The status line is built in three segments. For example, with ticket 3, coin 5 and free 2,
     * it reads as the ticket icon, " 3話  ", the coin icon, " 5話  ", "無料" and " 2話". If a drawable
     * cannot be loaded, its bracketed text is appended in place of the icon.
     */
    private fun createStatusText(binding: FollowComicBinding): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val ctx = binding.root.context
            val ticket = ContextCompat.getDrawable(ctx, FollowDrawables.ticket)
            val coin = ContextCompat.getDrawable(ctx, FollowDrawables.coin)
            val colorFree = ContextCompat.getColor(ctx, FollowColors.freeText)
            val textSizeMini = sizeTextMini.get(ctx).toFloat()

            if (ticket != null) appendSpan("[ticket]", DrawableSpan(ticket))
            else append("[チケット]")
            appendColorSpan(" ${followComicSummary.ticket.count}話  ", followComicSummary.ticket.isColored)

            if (coin != null) appendSpan("[coin]", DrawableSpan(coin))
            else append("[コイン]")
            appendColorSpan(" ${followComicSummary.coin.count}話  ", followComicSummary.coin.isColored)

            // The free label always gets the freeText color and the mini size, whatever the
            // summary's colors are.
            appendSpan("無料", ColorTextSizeSpan(colorFree, -1, textSizeMini))
            appendColorSpan(" ${followComicSummary.free.count}話", followComicSummary.free.isColored)
        }
    }

    private fun SpannableStringBuilder.appendSpan(text: String, span: Any) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from being pulled into this span.
        append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The text is colored only when both the summary's hasColor and the per-count flag are true.
     * For example, if hasColor is true but ticket.isColored is false, the ticket count is appended
     * plain.
     */
    private fun SpannableStringBuilder.appendColorSpan(text: String, hasColor: Boolean) {
        if (!(followComicSummary.hasColor && hasColor)) {
            append(text)
        } else {
            val span = ForegroundColorSpan(followComicSummary.colors.textColor)
            appendSpan(text, span)
        }
    }

    /**
     * Implemented by the owner of the list and called from the row's root click listener.
     */
    interface FavoriteListener {
        fun tapFavoriteListComic(comic: FollowComicSummary)
    }
}
