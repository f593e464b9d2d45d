/*
 * Holds one banner's loading state and hosts its MaxAdView in Compose. loadBannerAd moves the
 * state to Loading, and then to Loaded or LoadFailed through callbacks passed to
 * AdManager.loadBannerAd. The MaxAd composable reads that state to show or hide its container.
 * Both loadingState and adViewParent are snapshot state, so changes to them recompose readers. At
 * most one composition's FrameLayout owns the view at a time, and the others draw nothing until it
 * is released on dispose.
 */
package jp.rallelix.da.modules.wrapper.ads2

import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView

/**
 * initialLoadingState only seeds loadingState. Passing Loaded makes loadBannerAd skip the request
 * and just restart auto refresh.
 */
@Stable
class MaxAdState(
    val sequence: Int,
    private val ads: AdManager,
    private val maxAdView: MaxAdView?,
    private val amazonAdSlotId: String,
    private val onAdClicked: (MaxAd) -> Unit = {},
    initialLoadingState: LoadingState = LoadingState.Unloaded,
) {
    // Only loadBannerAd and its callbacks write this. The composable reads it to set the
    // container's visibility.
    var loadingState: LoadingState by mutableStateOf(initialLoadingState)
        private set

    /**
     * [maxAdView]を利用しているComposableのある親（[android.view.ViewGroup]）
     *
     * MaxAdViewは親を一つのViewGroupに固定してしまうので、
     * 将来的に再コンポーズされた際に同じViewを一つのkeyにあるComposableから別のComposableに移すと、
     * もとのComposableのAndroidViewが壊れてエラーが出る。
     *
     * Composableのライフサイクルに合わせて親を解除・付替えするようにする
     */
    private var adViewParent: ViewParent? by mutableStateOf(null)

    @Composable
    internal fun MaxAd(
        modifier: Modifier,
    ) {
        val context = LocalContext.current
        // The container is kept across recompositions and rebuilt only when the Context changes,
        // so comparing it with adViewParent by identity holds.
        val adContainer = remember(context) {
            FrameLayout(context)
        }

        // When this leaves composition while holding the view, the view is detached and adViewParent
        // is cleared so another container can claim it. Auto refresh also stops, so an off-screen
        // banner does not keep refreshing.
        DisposableEffect(Unit) {
            onDispose {
                if (adViewParent == adContainer) {
                    adContainer.removeAllViews()
                    adViewParent = null
                    stopAutoRefresh()
                }
            }
        }

        // With no view there is nothing to host, so an empty Box still takes the modifier's size
        // and placement.
        if (maxAdView == null) {
            Box(modifier = modifier)
            return
        }

        // If another container holds the view, this emits nothing. For example, a second MaxAd for
        // the same state stays empty until the first is disposed and clears adViewParent, which
        // recomposes it.
        if (adViewParent == null || adViewParent == adContainer) {
            // The factory runs once per AndroidView and claims the view. The update block reruns
            // when loadingState changes, so the container stays GONE during Unloaded, Loading and
            // LoadFailed.
            AndroidView(factory = {
                adContainer.addView(maxAdView)
                adViewParent = adContainer
                adContainer
            }, modifier = modifier, update = {
                it.visibility = if (loadingState is LoadingState.Loaded) View.VISIBLE else View.GONE
            })
        }
    }

    fun loadBannerAd() {
        val amazonAdSlotId = amazonAdSlotId

        // Throws IllegalStateException when the state has no view.
        val maxAdView2 = checkNotNull(maxAdView)
        // Loading and Loaded return early, so repeated calls send one request; Loaded first
        // restarts auto refresh. Unloaded and LoadFailed may retry, and a failure also stops
        // auto refresh.
        if (loadingState is LoadingState.Loading || loadingState is LoadingState.Loaded) {
            if (loadingState is LoadingState.Loaded) maxAdView2.startAutoRefresh()
            return
        }
        loadingState = LoadingState.Loading

        // Only the loaded, failed and clicked events are wired here; the other banner callbacks
        // keep their no-op defaults.
        ads.loadBannerAd(
            maxAdView2,
            onAdLoaded = { loadingState = LoadingState.Loaded },
            onAdFailedToLoad = { cause ->
                loadingState = LoadingState.LoadFailed(cause)
                maxAdView2.stopAutoRefresh()
            },
            onAdClicked = onAdClicked,
            amazonAdSlotId = amazonAdSlotId,
        )
    }

    @Stable
    sealed class LoadingState {
        @Immutable
        data object Unloaded : LoadingState()

        @Immutable
        data object Loading : LoadingState()

        @Immutable
        data class LoadFailed(val cause: Throwable) : LoadingState()

        @Immutable
        data object Loaded : LoadingState()
    }

    // Does nothing when there is no view. The composable that held the view calls this on dispose.
    internal fun stopAutoRefresh() {
        maxAdView?.stopAutoRefresh()
    }
}
