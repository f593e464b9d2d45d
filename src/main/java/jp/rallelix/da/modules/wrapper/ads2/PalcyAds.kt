/*
 * Wraps AppLovin MAX and the Amazon ads SDK behind AdManager. init configures both SDKs.
 * loadBannerAd attaches a listener to a MAX banner view, then asks Amazon for a bid and stores the
 * result on the view before the MAX load starts. loadRewardedAd loads a MAX rewarded video and
 * plays it as soon as it loads. Each load call takes the current time in milliseconds as a
 * tracking ID, and its listener stamps every tracking event with it so later callbacks can be
 * matched to that request.
 */
package jp.rallelix.da.modules.wrapper.ads2

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Immutable
import app.tracker.applovin.AdViewLoadFailedEvent
import app.tracker.applovin.AdViewLoadRequestEvent
import app.tracker.applovin.AdViewLoadedEvent
import app.tracker.applovin.MaxBannerAdClicked as BannerAdClickedEvent
import app.tracker.applovin.MaxBannerAdCollapsed as BannerAdCollapsedEvent
import app.tracker.applovin.MaxBannerAdDisplayFailed as BannerAdDisplayFailedEvent
import app.tracker.applovin.MaxBannerAdDisplayed as BannerAdDisplayedEvent
import app.tracker.applovin.MaxBannerAdExpanded as BannerAdExpandedEvent
import app.tracker.applovin.MaxBannerAdHidden as BannerAdHiddenEvent
import app.tracker.max.MaxRewardedAdClicked as RewardedAdClickedEvent
import app.tracker.max.MaxRewardedAdDisplayFailed as RewardedAdDisplayFailedEvent
import app.tracker.max.MaxRewardedAdDisplayed as RewardedAdDisplayedEvent
import app.tracker.max.MaxRewardedAdHidden as RewardedAdHiddenEvent
import app.tracker.max.MaxRewardedAdLoad as RewardedAdLoadEvent
import app.tracker.max.MaxRewardedAdLoadFailed as RewardedAdLoadFailedEvent
import app.tracker.max.MaxRewardedAdLoaded as RewardedAdLoadedEvent
import app.tracker.max.RewardedUserRewardedEvent
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToDisplayAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadRewardedAdException
import timber.log.Timber

/**
 * 次の2つを1つのインターフェースで提供する
 * - AppLovin (MAX)
 * - Amazon 広告
 */
@Immutable
data class PalcyAds(private val isTest: Boolean,
                    private val maxRewardAdUnitId: String,
                    private val amazonAppKey: String): AdManager {
    /**
     * Logs the generated data-class toString, which lists all three constructor values, each time
     * an instance is created.
     */
    init {
        Timber.d(toString())
    }

    /**
     * Sets up MAX, then registers the Amazon app key. The isTest flag turns on the creative
     * debugger, verbose logging, Amazon test mode and Amazon logging together, so one switch moves
     * both SDKs between test and live behaviour.
     */
    override fun init(context: Context) {
        // Setup SDKs
        AppLovinSdk.getInstance(context).apply {
            mediationProvider = "max"
            settings.isMuted = true
            settings.setCreativeDebuggerEnabled(isTest)
            settings.setVerboseLogging(isTest)
            initializeSdk()
        }

        AdRegistration.getInstance(amazonAppKey, context)
        AdRegistration.enableTesting(isTest)
        AdRegistration.enableLogging(isTest)

        // MAXからAmazon広告をリクエストする場合、DTBAdNetwork.MAX を追加してください
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
        // Declares the MRAID versions the app accepts; this list goes with the CUSTOM policy set
        // on the next line.
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    /**
     * The listener is attached first because the Amazon bid callback is what calls
     * adView.loadAd(), and MAX reports that load through this listener, so it has to be in place
     * before the bid settles.
     */
    override fun loadBannerAd(
        adView: MaxAdView,
        onAdLoaded: (ad: MaxAd) -> Unit,
        onAdFailedToLoad: (error: FailedToLoadAdViewException) -> Unit,
        onAdDisplayed: (ad: MaxAd) -> Unit,
        onAdFailedToDisplay: (error: FailedToDisplayAdViewException) -> Unit,
        onAdClicked: (ad: MaxAd) -> Unit,
        onAdHidden: (ad: MaxAd) -> Unit,
        onAdExpanded: (ad: MaxAd) -> Unit,
        onAdCollapsed: (ad: MaxAd) -> Unit,
        amazonAdSlotId: String
    ) {
        // The tracking ID is the decimal string of the epoch milliseconds at call time; it tags
        // the request event below and every event the new listener sends.
        val trackingId = System.currentTimeMillis().toString()
        adView.setListener(
            AdViewListener(
                trackingId = trackingId,
                onAdLoaded = onAdLoaded,
                onAdFailedToLoad = onAdFailedToLoad,
                onAdDisplayed = onAdDisplayed,
                onAdFailedToDisplay = onAdFailedToDisplay,
                onAdHidden = onAdHidden,
                onAdClicked = onAdClicked,
                onAdExpanded = onAdExpanded,
                onAdCollapsed = onAdCollapsed
            )
        )

        Timber.i("adView.loadAd()")
        // This is tracked before the bid is requested, so in the event stream the request comes
        // before the loaded or failed event for the same tracking ID.
        AdViewLoadRequestEvent(trackingId, adView.adUnitId).track()

        // Amazon広告をリクエスト
        val dtbAdRequest = DTBAdRequest()
        // Asks for a single 300 by 250 size under the caller's slot ID; the size is fixed here
        // whatever format the MAX view has.
        dtbAdRequest.setSizes(DTBAdSize(300, 250, amazonAdSlotId))
        // The MAX load starts only from inside this callback, on success or failure alike, so the
        // banner is requested once the bid has settled, with or without a bid.
        dtbAdRequest.loadAd(AmazonBidCallback(adView))
    }

    override fun loadRewardedAd(
        activity: Activity,
        onAdFailedToLoad: (FailedToLoadRewardedAdException) -> Unit,
        onAdDismissed: (Boolean) -> Unit
    ) {
        val trackingId = System.currentTimeMillis().toString()
        // The listener gets the rewarded-ad instance itself so it can call showAd() from
        // onAdLoaded; a new listener, with its reward flag cleared, is set on every call.
        val rewardedAd = MaxRewardedAd.getInstance(maxRewardAdUnitId, activity).apply {
            // コールバックを設定
            setListener(
                RewardedAdListener(
                    trackingId = trackingId,
                    rewardedAd = this,
                    onAdDismissed = onAdDismissed,
                    onAdFailedToLoad = onAdFailedToLoad
                )
            )
        }

        // 動画を事前ロード
        Timber.i("maxRewardedAd.loadAd()")
        RewardedAdLoadEvent(trackingId, rewardedAd.adUnitId).track()
        // Loading is all the caller starts: the listener shows the video on load, and the outcome
        // comes back only through onAdFailedToLoad or onAdDismissed.
        rewardedAd.loadAd()
    }

    // MAXのAdViewをラップするAdをロードしたらMAXの処理を呼んであげる
    // MAXのリスナーは呼び出し元で設定する
    private class AmazonBidCallback(private val adView: MaxAdView) : DTBAdCallback {
        /**
         * Attaches the bid response to the view as a local extra parameter under a fixed key, then
         * starts the MAX load so the bid travels with that request.
         */
        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
            // Amazon広告のレスポンスを格納
            adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
            adView.loadAd()
        }

        /**
         * A failed bid is attached under its own key and the load still goes ahead, so a missing
         * Amazon bid never blocks the banner.
         */
        override fun onFailure(adError: AdError) {
            // Amazon広告のエラーを格納
            adView.setLocalExtraParameter("amazon_ad_error", adError)
            adView.loadAd()
        }
    }

    /**
     * Adapts MAX banner callbacks to the caller's lambdas: every callback logs, sends a tracking
     * event with the request's trackingId, then invokes the matching lambda, so the event is
     * recorded before caller code runs.
     */
    private class AdViewListener(
        private val trackingId: String,
        private val onAdLoaded: (MaxAd) -> Unit,
        private val onAdFailedToLoad: (FailedToLoadAdViewException) -> Unit,
        private val onAdDisplayed: (MaxAd) -> Unit,
        private val onAdFailedToDisplay: (FailedToDisplayAdViewException) -> Unit,
        private val onAdHidden: (MaxAd) -> Unit,
        private val onAdClicked: (MaxAd) -> Unit,
        private val onAdExpanded: (MaxAd) -> Unit,
        private val onAdCollapsed: (MaxAd) -> Unit
    ): MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            Timber.i("onAdLoaded(ad=$ad)")
            AdViewLoadedEvent(trackingId, ad).track()
            onAdLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // The MAX error and ad unit ID are wrapped in one exception, so the same object is
            // logged at error level and handed to the caller.
            val adViewLoadFailedException = FailedToLoadAdViewException(adUnitId, error)
            Timber.i("onAdLoadFailed(adUnitId=$adUnitId,error=$error)")
            Timber.e(adViewLoadFailedException)
            AdViewLoadFailedEvent(trackingId, adUnitId, error).track()
            onAdFailedToLoad(adViewLoadFailedException)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.i("onAdDisplayed(ad=$ad)")
            BannerAdDisplayedEvent(trackingId, ad).track()
            onAdDisplayed(ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            val adViewDisplayFailedException = FailedToDisplayAdViewException(ad, error)
            Timber.i("onAdDisplayFailed(ad=$ad,error=$error)")
            Timber.e(adViewDisplayFailedException)
            BannerAdDisplayFailedEvent(trackingId, ad, error).track()
            onAdFailedToDisplay(adViewDisplayFailedException)
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.i("onAdClicked(ad=$ad)")
            BannerAdClickedEvent(trackingId, ad).track()
            onAdClicked(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            Timber.i("onAdHidden(ad=$ad)")
            BannerAdHiddenEvent(trackingId, ad).track()
            onAdHidden(ad)
        }

        override fun onAdExpanded(ad: MaxAd) {
            Timber.i("onAdExpanded(ad=$ad)")
            BannerAdExpandedEvent(trackingId, ad).track()
            onAdExpanded(ad)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            Timber.i("onAdCollapsed(ad=$ad)")
            BannerAdCollapsedEvent(trackingId, ad).track()
            onAdCollapsed(ad)
        }
    }

    /**
     * Drives one rewarded load from start to dismissal. It shows the ad as soon as it loads and
     * reports to the caller only on load failure or dismissal; displayed and clicked events are
     * just logged and tracked.
     */
    private class RewardedAdListener(
        private val trackingId: String,
        private val rewardedAd: MaxRewardedAd,
        private val onAdFailedToLoad: (FailedToLoadRewardedAdException) -> Unit,
        private val onAdDismissed: (Boolean) -> Unit) : MaxRewardedAdListener {

        /**
         * Becomes true only in onUserRewarded and is read when the ad is hidden; it is never reset
         * within a listener, and each load call builds a new one.
         */
        private var rewarded = false

        /**
         * Playback starts right after loading, with no wait for the caller, so a successful load
         * leads straight to showing the ad.
         */
        override fun onAdLoaded(ad: MaxAd) {
            Timber.i("onAdLoaded(ad=$ad)")
            RewardedAdLoadedEvent(trackingId, ad).track()
            // 動画のロードが成功したので動画を再生
            rewardedAd.showAd()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.i("onAdDisplayed(ad=$ad)")
            RewardedAdDisplayedEvent(trackingId, ad).track()
        }

        /**
         * If onUserRewarded ran before the ad was hidden, the caller receives true; otherwise
         * false.
         */
        override fun onAdHidden(ad: MaxAd) {
            Timber.i("onAdHidden(ad=$ad)")
            RewardedAdHiddenEvent(trackingId, ad).track()
            // 動画を閉じたので、報酬が得られたか否かと伴にコールバック
            onAdDismissed(rewarded)
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.i("onAdClicked(ad=$ad)")
            RewardedAdClickedEvent(trackingId, ad).track()
        }

        /**
         * A load failure reaches only onAdFailedToLoad; onAdDismissed is not called for it.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            val rewardedAdLoadFailedException = FailedToLoadRewardedAdException(adUnitId, error)
            Timber.i("onAdFailedToLoad(adUnitId=$adUnitId,error=$error)")
            Timber.e(rewardedAdLoadFailedException)
            RewardedAdLoadFailedEvent(trackingId, adUnitId, error).track()
            onAdFailedToLoad(rewardedAdLoadFailedException)
        }

        /**
         * This is tracked, then onAdDismissed is called with false because no reward was earned.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Timber.i("onAdDisplayFailed(ad=$ad,error=$error)")
            RewardedAdDisplayFailedEvent(trackingId, ad, error).track()
            onAdDismissed(false)
        }

        /**
         * 報酬が付与されると呼ばれる
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The reward is only recorded here; the caller learns of it once, through
            // onAdDismissed, when the ad is hidden.
            Timber.i("onUserRewarded(ad=$ad,reward=$reward)")
            RewardedUserRewardedEvent(trackingId, ad, reward).track()
            // 報酬が得られたフラグを立てる
            rewarded = true
        }
    }

    companion object
}
