/*
 * Turns exceptions into ErrorAction results through the Koin-provided ErrorHandler, which is
 * injected lazily on first use.
 */
package jp.rallelix.da.modules.core.interfaces

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ErrorActionCreator : KoinComponent {

    private val errorHandler: ErrorHandler by inject()

    /**
     * Null input returns null without touching the handler.
     */
    fun create(e: Exception?): ErrorAction.Result? {
        return e?.let { errorHandler.handleError(it) }
    }
}
