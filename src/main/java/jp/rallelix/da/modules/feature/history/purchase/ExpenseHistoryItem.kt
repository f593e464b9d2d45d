/*
 * Turns one ExpenseHistory into a Groupie list row. The constructor picks a LabelStyle from the
 * expense type once, and bind fills the row's views from the history and that style. It builds the
 * amount label as styled text, and taps go back out through TapListener. The item id is built only
 * from the purchase timestamp, so entries sharing a timestamp share an id.
 */
package jp.rallelix.da.modules.feature.history.purchase

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ExpenseHistoryBinding
import app.extensions.DrawableSpan
import app.extensions.formatDateTime
import app.extensions.stringHashCode
import java.util.Date
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.history.R as HistoryR
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory

/**
 * As a data class, equals and hashCode compare both the history and the listener instance.
 */
data class ExpenseHistoryItem(
    private val expenseHistory: ExpenseHistory,
    private val listener: TapListener,
) : Item<GroupieViewHolder>(
    "expense_history_${expenseHistory.purchasedTimestamp}".stringHashCode(),
) {
    /**
     * Called from the row's root click listener set in bind, with the whole history of the tapped
     * row.
     */
    interface TapListener {
        fun tapExpenseHistory(expenseHistory: ExpenseHistory)
    }

    /**
     * Per-type resources for the label: text color, optional icon, background and the bracketed
     * placeholder name. Every field has a default, so the init block creates each style with no
     * arguments.
     */
    private sealed class LabelStyle {
        abstract val colorRes: Int
        abstract val drawableRes: Int?
        abstract val backgroundRes: Int
        abstract val drawableName: String

        data class Coin(
            override val colorRes: Int = R.color.coin_text,
            override val drawableRes: Int? = R.drawable.ic_coin,
            override val backgroundRes: Int = R.drawable.bg_coin_label,
            override val drawableName: String = "coin",
        ) : LabelStyle()

        data class LimitedCoin(
            override val colorRes: Int = R.color.limited_coin_text,
            override val drawableRes: Int? = R.drawable.ic_limited_coin,
            override val backgroundRes: Int = R.drawable.bg_limited_coin_label,
            override val drawableName: String = "lcoin",
        ) : LabelStyle()

        data class Ticket(
            override val colorRes: Int = R.color.ticket_text,
            override val drawableRes: Int? = R.drawable.ic_ticket,
            override val backgroundRes: Int = R.drawable.bg_ticket_label,
            override val drawableName: String = "ticket",
        ) : LabelStyle()

        data class ComicTicket(
            override val colorRes: Int = R.color.comic_ticket_text,
            override val drawableRes: Int? = R.drawable.ic_comic_ticket,
            override val backgroundRes: Int = R.drawable.bg_comic_ticket_label,
            override val drawableName: String = "cticket",
        ) : LabelStyle()

        data class BonusTicket(
            override val colorRes: Int = R.color.bonus_ticket_text,
            override val drawableRes: Int? = R.drawable.ic_bonus_ticket,
            override val backgroundRes: Int = R.drawable.bg_bonus_ticket_label,
            override val drawableName: String = "bticket",
        ) : LabelStyle()

        /**
         * Shares the bonus ticket color and background but has its own icon. bindLabelTextView
         * shows only the icon for this style, with no amount.
         */
        data class VideoReward(
            override val colorRes: Int = R.color.bonus_ticket_text,
            override val drawableRes: Int? = R.drawable.ic_video_reward,
            override val backgroundRes: Int = R.drawable.bg_bonus_ticket_label,
            override val drawableName: String = "video",
        ) : LabelStyle()

        /**
         * With no icon, this style's label shows only the colored amount. The empty drawableName
         * is never appended, because the icon branch runs only when drawableRes is non-null.
         */
        data class Unknown(
            override val colorRes: Int = R.color.unknown_expense_text,
            override val drawableRes: Int? = null,
            override val backgroundRes: Int = R.drawable.bg_unknown_expense_label,
            override val drawableName: String = "",
        ) : LabelStyle()
    }


    private val model: LabelStyle

    /**
     * The when over the enum has no else branch, so a new ExpenseType value will not compile until
     * it is mapped to a style here.
     */
    init {
        model = when (expenseHistory.expenseType) {
            ExpenseHistory.ExpenseType.COIN -> LabelStyle.Coin()
            ExpenseHistory.ExpenseType.LIMITED_COIN -> LabelStyle.LimitedCoin()
            ExpenseHistory.ExpenseType.TICKET -> LabelStyle.Ticket()
            ExpenseHistory.ExpenseType.COMIC_TICKET -> LabelStyle.ComicTicket()
            ExpenseHistory.ExpenseType.BONUS_TICKET -> LabelStyle.BonusTicket()
            ExpenseHistory.ExpenseType.VIDEO_REWARD -> LabelStyle.VideoReward()
            ExpenseHistory.ExpenseType.UNKNOWN -> LabelStyle.Unknown()
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = ExpenseHistoryBinding.bind(viewHolder.itemView)
        // Rows are recycled, so each bind replaces the listener left by an earlier item.
        viewBinding.root.setOnClickListener { listener.tapExpenseHistory(expenseHistory) }
        // The placeholder shows while the image loads and stays if loading fails.
        viewBinding.thumbnailImageView.load(expenseHistory.thumbnailImageUrl) {
            placeholder(R.drawable.thumbnail_placeholder)
            error(R.drawable.thumbnail_placeholder)
        }
        viewBinding.title.text = expenseHistory.title
        viewBinding.description.text = expenseHistory.description
        // The timestamp goes straight into Date(long), so it is read as milliseconds since the
        // epoch.
        viewBinding.date.text = Date(expenseHistory.purchasedTimestamp).formatDateTime()

        bindLabelTextView(viewBinding)
    }

    // The "[drawableName]" placeholder text is rendered as the icon through the drawable span.
    private fun bindLabelTextView(viewBinding: ExpenseHistoryBinding) = with(viewBinding) {
        val spannable = SpannableStringBuilder()
        // This runs on every bind, so a recycled label never keeps another type's background. If
        // getDrawable returns null, the background is cleared.
        val backgroundDrawable = ContextCompat.getDrawable(viewBinding.root.context, model.backgroundRes)
        label.background = backgroundDrawable
        model.drawableRes?.let {
            // If the icon drawable cannot be loaded, neither the placeholder nor the trailing
            // space is appended, and the label shows only the amount.
            ContextCompat.getDrawable(viewBinding.root.context, it)?.let { drawable ->
                val drawableSpan = DrawableSpan(drawable)
                // For a Coin expense of 50, the builder holds "[coin] 50". The span draws the icon
                // over "[coin]", and "50" is colored with coin_text.
                spannable.append("[${model.drawableName}]", drawableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (model !is LabelStyle.VideoReward) {
                    spannable.append(" ")
                }
            }
        }
        // For VideoReward the label is only the icon, so no space or amount is added.
        if (model !is LabelStyle.VideoReward) {
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(viewBinding.root.context, model.colorRes))
            spannable.append(expenseHistory.expenseAmount.toString(), colorSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The whole text is replaced on each bind, so nothing carries over from the row's previous
        // item.
        label.text = spannable
    }

    override fun getLayout(): Int = HistoryR.layout.expenseHistoryItem
}
