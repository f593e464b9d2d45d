/*
 * Shows a paged gift history list with pull-to-refresh, a retry footer and a Compose overlay for
 * full-screen error, loading and empty states. Paging data from the view model goes into
 * HistoryLineAdapter, and that adapter's load states drive both the footer and the overlay. The
 * overlay reads two Compose state holders that a coroutine updates on each load-state change. Both
 * the swipe gesture and the error button reload the list through the adapter.
 */
package jp.rallelix.da.modules.feature.history.gift

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.safedk.android.utils.Logger
import databinding.ActivityGiftHistoryBinding
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import app.theme.AppTheme
import app.theme.AppColors
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.history.gift.adapter.GiftHistoryLoadStateAdapter
import jp.rallelix.da.modules.feature.history.gift.adapter.HistoryLineAdapter
import jp.rallelix.da.modules.feature.giftbox.history.GiftHistoryEmptyItem
import jp.rallelix.da.modules.feature.giftbox.history.GiftHistoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import routing.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class GiftHistoryActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds an explicit intent from the activity held by the navigation action. No extras are
         * passed, so the screen's content comes only from the view model.
         */
        fun start(action: NavigationAction) {
            val intent = Intent(action.activity, GiftHistoryActivity::class.java)
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            action.activity.startActivity(intent)
        }
    }

    private val viewModel by viewModel<GiftHistoryViewModel>()
    private val binding by lazy { ActivityGiftHistoryBinding.inflate(layoutInflater) }

    // アイテムのアダプター
    private val historyLineAdapter = HistoryLineAdapter()

    /**
     * The footer handles append failures only: retry re-runs the failed page load, and loadError
     * turns the error into text through the view model.
     */
    private val loadStateAdapter = GiftHistoryLoadStateAdapter(
        retry = { historyLineAdapter.retry() },
        loadError = { viewModel.appendErrorMessageText(it) }
    )

    /**
     * This combined adapter is the one given to the RecyclerView, so the footer follows the list's
     * append load state.
     */
    private val giftHistoryAdapter = historyLineAdapter.withLoadStateFooter(loadStateAdapter)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding.root inflates the lazy binding here, so every later binding access
        // reuses this same view tree.
        setContentView(binding.root)

        // Toolbarの設定
        with(binding.giftHistoryToolbar) {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.gift_history_title)
        }

        // 履歴データの設定
        with(binding.giftHistoryRecyclerView) {
            setVertical()
            setScrollElevation(binding.giftHistoryAppBarLayout, R.dimen.app_bar_scrolled_elevation, R.dimen.app_bar_elevation)
            adapter = giftHistoryAdapter
        }

        // 引っ張って更新の設定
        with(binding.giftHistorySwipeRefreshLayout) {
            // The refresh reloads from the first page. The spinner is cleared in the load-state
            // collector below, not here.
            setOnRefreshListener { historyLineAdapter.refresh() }
        }

        // エラー画面を追加
        with(binding.giftHistoryComposeView) {
            // These holders are captured by the setContent lambda and written by the collector
            // below. Each write recomposes the overlay.
            val loadState = mutableStateOf<LoadState?>(null)
            val isEmpty = mutableStateOf(false)

            setContent {
                AppTheme() {
                    // Only the refresh state picks the overlay. NotLoading with items draws
                    // nothing, so the list stays visible. For example, a finished refresh with 0
                    // items shows the empty item.
                    when (val state = loadState.value) {
                        is LoadState.Error -> PalcyError(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = AppColors.swatch8),
                            message = viewModel.refreshErrorMessageText(state),
                            buttonAction = { historyLineAdapter.refresh() }
                        )
                        LoadState.Loading -> PalcyLoading(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = AppColors.swatch8)
                        )
                        is LoadState.NotLoading -> {
                            if (isEmpty.value) {
                                GiftHistoryEmptyItem(WindowInsets(0))
                            }
                        }
                        else -> Unit
                    }
                }
            }

            // Runs in lifecycleScope, so collection ends when the activity is destroyed.
            lifecycleScope.launch {
                viewModel.pagingData.collect {
                    historyLineAdapter.submitData(it)
                }
            }

            lifecycleScope.launch {
                historyLineAdapter.loadStateFlow.collectLatest {
                    // Cleared on every emission, including Loading, so after a pull the swipe
                    // spinner gives way to the overlay's loading view.
                    binding.giftHistorySwipeRefreshLayout.isRefreshing = false
                    loadState.value = it.refresh
                    // Item count is read in the same emission as the refresh state, which keeps
                    // the empty check in step with the overlay.
                    isEmpty.value = historyLineAdapter.itemCount == 0
                }
            }
        }
    }

}
