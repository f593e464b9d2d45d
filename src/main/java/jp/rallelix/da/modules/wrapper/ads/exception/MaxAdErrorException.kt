/*
 * Message mirrors the subclass's MaxError message, or null when there is no error.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxError

abstract class MaxAdErrorException : Exception() {
    override val message: String?
        get() = getMaxError()?.message

    abstract fun getMaxError(): MaxError?
}
