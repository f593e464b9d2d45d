/*
 * Declares the ad operations callers program against: setting up with a Context, loading a banner
 * into a MaxAdView they supply, and loading a rewarded ad for an Activity.
 */
package jp.rallelix.da.modules.wrapper.ads2

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Stable
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToDisplayAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadRewardedAdException

@Stable
interface AdManager {
    fun init(context: Context)

    /**
     * All callbacks default to no-ops, so callers pass only the events they need. amazonAdSlotId
     * has no default and comes after them, so it must be passed by name.
     */
    fun loadBannerAd(
        adView: MaxAdView,
        onAdLoaded: (MaxAd) -> Unit = {},
        onAdFailedToLoad: (FailedToLoadAdViewException) -> Unit = {},
        onAdDisplayed: (MaxAd) -> Unit = {},
        onAdFailedToDisplay: (FailedToDisplayAdViewException) -> Unit = {},
        onAdClicked: (MaxAd) -> Unit = {},
        onAdHidden: (MaxAd) -> Unit = {},
        onAdExpanded: (MaxAd) -> Unit = {},
        onAdCollapsed: (MaxAd) -> Unit = {},
        amazonAdSlotId: String
    )

    /**
     * Unlike the banner call, both callbacks here are required and have no defaults.
     */
    fun loadRewardedAd(
        activity: Activity,
        onAdFailedToLoad: (FailedToLoadRewardedAdException) -> Unit,
        onAdDismissed: (Boolean) -> Unit,
    )
}
