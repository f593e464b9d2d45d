/*
 * Holds an ad unit id and MaxError; only the error feeds message and formatError.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxError

data class FailedToLoadRewardedAdException(
    private val adUnitId: String?,
    private val maxError: MaxError?
) : LoadMaxAdErrorException() {
    override fun getMaxError(): MaxError? = maxError
}
