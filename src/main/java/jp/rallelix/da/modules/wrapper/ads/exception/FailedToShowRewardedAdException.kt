/*
 * Its MaxError defaults to null, giving a null message; this base has no formatError.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxError

data class FailedToShowRewardedAdException(
    private var maxError: MaxError? = null
) : MaxAdErrorException() {
    override fun getMaxError(): MaxError? = maxError
}
