/*
 * Pages gift histories into rows, each a ComposeView that draws GiftHistoryItem. Diff tells the
 * adapter when a row is the same gift, by id, and when it must be redrawn, by equality.
 */
package jp.rallelix.da.modules.feature.history.gift.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.platform.ComposeView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.giftbox.history.GiftHistoryItem
import jp.rallelix.da.modules.model.palcy.GiftHistory

/**
 * The gift history rows: one received gift a row, drawn by the gift box history's GiftHistoryItem.
 */
class HistoryLineAdapter : PagingDataAdapter<GiftHistory, HistoryLineAdapter.ViewHolder>(Diff) {

    class ViewHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * getItem gives null for a placeholder that is not loaded yet. The view then keeps
         * whatever it showed before.
         */
        val history = getItem(position) ?: return
        /**
         * WindowInsets(0) gives the row no inset padding.
         */
        holder.view.setContent { AppTheme { GiftHistoryItem(history, WindowInsets(0)) } }
    }

    private object Diff : DiffUtil.ItemCallback<GiftHistory>() {
        override fun areItemsTheSame(oldItem: GiftHistory, newItem: GiftHistory) = oldItem.id == newItem.id
        /**
         * A row with the same id but unequal contents is bound again.
         */
        override fun areContentsTheSame(oldItem: GiftHistory, newItem: GiftHistory) = oldItem == newItem
    }
}
