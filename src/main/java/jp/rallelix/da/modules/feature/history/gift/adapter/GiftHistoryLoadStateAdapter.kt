package jp.rallelix.da.modules.feature.history.gift.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading

/**
 * The gift history's footer: a spinner while the next page loads, the error of a failed page with a
 * button that runs [retry].
 */
class GiftHistoryLoadStateAdapter(
    private val retry: () -> Unit,
    private val loadError: (LoadState.Error) -> String?
) : LoadStateAdapter<GiftHistoryLoadStateAdapter.ViewHolder>() {

    class ViewHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)

    /**
     * The spinner's composition ends when the footer leaves the list: kept in the view pool, its
     * endless animation would go on asking for frames.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = ViewHolder(
        ComposeView(parent.context).apply { setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow) }
    )

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.view.setContent {
            AppTheme {
                if (loadState is LoadState.Error) {
                    PalcyError(message = loadError(loadState), buttonAction = retry)
                } else {
                    PalcyLoading()
                }
            }
        }
    }
}
