/*
 * Builds and shows MREC ads through MaxAdState. A factory picks an ad unit and a matching Amazon
 * slot by sequence number, and the composable hands drawing to the state. A preview helper builds
 * a state with a do-nothing AdManager and no ad view.
 */
package jp.rallelix.da.modules.wrapper.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToDisplayAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadRewardedAdException
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState

@Composable
fun MaxAd(state: MaxAdState, modifier: Modifier = Modifier) {
    state.MaxAd(modifier)
}

fun MaxAdState(
    context: Context,
    ads: AdManager,
    sequence: Int,
    onAdClicked: (MaxAd) -> Unit = { _: MaxAd -> },
): MaxAdState {
    // The sequence cycles through the configured units: with 3 ids, sequence 7 gives index 1. The
    // same index reads amazon_ad_slot_ids, so that array needs at least as many entries as
    // max_ad_unit_ids.
    val i = sequence % context.resources.getStringArray(R.array.max_ad_unit_ids).size
    return MaxAdState(
        sequence = sequence,
        ads = ads,
        maxAdView = MaxAdView(context.resources.getStringArray(R.array.max_ad_unit_ids)[i], MaxAdFormat.MREC, context),
        amazonAdSlotId = context.resources.getStringArray(R.array.amazon_ad_slot_ids)[i],
        onAdClicked = onAdClicked,
    )
}

@Composable
fun rememberMaxAdStateForPreview(
    loadingState: MaxAdState.LoadingState
): MaxAdState {
    // Throws IllegalArgumentException outside Compose inspection mode, so this path runs only in
    // previews.
    require(LocalInspectionMode.current) { "attempt to rememberMaxAdStateForPreview from outside of Preview." }
    val ads = object : AdManager {
        override fun init(context: Context) {}
        override fun loadBannerAd(
            adView: MaxAdView,
            onAdLoaded: (MaxAd) -> Unit,
            onAdFailedToLoad: (FailedToLoadAdViewException) -> Unit,
            onAdDisplayed: (MaxAd) -> Unit,
            onAdFailedToDisplay: (FailedToDisplayAdViewException) -> Unit,
            onAdClicked: (MaxAd) -> Unit,
            onAdHidden: (MaxAd) -> Unit,
            onAdExpanded: (MaxAd) -> Unit,
            onAdCollapsed: (MaxAd) -> Unit,
            amazonAdSlotId: String
        ) {}

        override fun loadRewardedAd(
            activity: Activity,
            onAdFailedToLoad: (FailedToLoadRewardedAdException) -> Unit,
            onAdDismissed: (Boolean) -> Unit
        ) {
        }
    }
    // The state starts in the given loading state, and the stub manager ignores every load
    // request.
    return MaxAdState(
        sequence = 0,
        ads = ads,
        maxAdView = null,
        amazonAdSlotId = "",
        initialLoadingState = loadingState
    )
}
