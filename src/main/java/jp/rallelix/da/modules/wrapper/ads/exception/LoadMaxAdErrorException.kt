/*
 * Subclasses supply a MaxError, from which message and formatError are derived.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

import com.applovin.mediation.MaxError

abstract class LoadMaxAdErrorException : Exception() {

    override val message: String?
        get() = getMaxError()?.message

    /**
     * A null error yields "[null] null".
     */
    fun formatError(): String = "[${getMaxError()?.code}] ${getMaxError()?.message}"

    abstract fun getMaxError(): MaxError?
}
