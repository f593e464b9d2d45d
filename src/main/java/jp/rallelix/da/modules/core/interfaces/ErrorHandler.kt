/*
 * Contract mapping an exception to an ErrorAction result.
 */
package jp.rallelix.da.modules.core.interfaces

interface ErrorHandler {
    class UnknownException : RuntimeException()

    fun handleError(error: Exception): ErrorAction.Result
}
