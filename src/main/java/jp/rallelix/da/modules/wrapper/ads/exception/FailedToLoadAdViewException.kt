/*
 * Holds an ad unit id and MaxError; message and formatError read only the error.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxError

data class FailedToLoadAdViewException(
    private val adUnitId: String?,
    private val maxError: MaxError?
) : LoadMaxAdErrorException() {
    override fun getMaxError(): MaxError? = maxError
}
