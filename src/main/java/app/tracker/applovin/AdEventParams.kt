/*
 * Builds key-value pairs that describe a MAX ad or error, which event classes spread into a
 * Firebase bundle.
 */
package app.tracker.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

interface AdEventParams {
    /**
     * A null ad still yields all three keys, each with a null value.
     */
    fun adEventParams(ad: MaxAd?): Array<Pair<String, Any?>> = arrayOf(
        ParamKey.AD_FORMAT.key to ad?.format?.label,
        ParamKey.AD_UNIT_ID.key to ad?.adUnitId,
        ParamKey.AD_NETWORK_NAME.key to ad?.networkName
    )

    fun errorEventParams(error: MaxError?): Array<Pair<String, Any?>> = arrayOf(
        ParamKey.AD_ERROR_CODE.key to error?.code,
        ParamKey.AD_ERROR_MESSAGE.key to error?.message
    )
}
