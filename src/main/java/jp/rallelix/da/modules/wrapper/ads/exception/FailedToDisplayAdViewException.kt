/*
 * Carries the ad and MaxError of a failed display; only the error feeds message and formatError.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

data class FailedToDisplayAdViewException(
    private val ad: MaxAd?,
    private val maxError: MaxError?
) : LoadMaxAdErrorException() {
    override fun getMaxError(): MaxError? = maxError
}
