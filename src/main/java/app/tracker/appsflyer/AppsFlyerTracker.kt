/*
 * Initialises the AppsFlyer SDK with the configured key and uses the device id as the customer
 * user id. AppsFlyer events are forwarded to the SDK's shared instance. Install conversion data
 * that carries a click id, media source and campaign is copied into Repro user profile strings.
 */
package app.tracker.appsflyer

import android.app.Application
import app.extensions.getDeviceId as deviceId
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import io.repro.android.Repro
import timber.log.Timber

/**
 * AppsFlyer 計測用 Tracker
 */
data class AppsFlyerTracker(
    private val application: Application,
    private val appsflyerKey: String
) : AttributionTracker {

    companion object

    private class AttributionListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
            Timber.d("onAppOpenAttribution($attributionData)")
        }

        override fun onAttributionFailure(errorMessage: String?) {
            Timber.d("onAttributionFailure($errorMessage)")
        }

        override fun onConversionDataFail(errorMessage: String?) {
            Timber.d("onInstallConversionFailure($errorMessage)")
        }

        /**
         * All three values must be present as strings; if any one is missing or not a String,
         * nothing is written, so the profile never gets a partial set.
         */
        override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
            Timber.d("onInstallConversionDataLoaded($conversionData)")
            if (conversionData == null) return
            val clickId = conversionData["clickId"] as? String ?: return
            val mediaSource = conversionData["media_source"] as? String ?: return
            val campaign = conversionData["campaign"] as? String ?: return
            Repro.setStringUserProfile("AppsFlyer: clickid", clickId)
            Repro.setStringUserProfile("AppsFlyer: media_source", mediaSource)
            Repro.setStringUserProfile("AppsFlyer: campaign", campaign)
        }
    }

    /**
     * The shared SDK instance is looked up on every call; this class caches nothing.
     */
    private fun appsFlyerInstance(): AppsFlyerLib {
        return AppsFlyerLib.getInstance()
    }

    /**
     * Calls init, then sets the customer user id, then calls start, so the id is set before the
     * session starts.
     */
    override fun setup() {
        Timber.tag("AppsFlyerTracker").d("setup")
        appsFlyerInstance().init(appsflyerKey, AttributionListener(), application)
        appsFlyerInstance().setCustomerUserId(application.deviceId())
        appsFlyerInstance().start(application)
    }

    override fun track(event: AppsFlyerTrackingEvent) {
        Timber.tag("AppsFlyerTracker").d("track: $event")
        // The event itself decides how it is reported, given the application context and the SDK
        // instance.
        event.trackTo(application, appsFlyerInstance())
    }
}
