/*
 * Extends Throwable directly, so a handler that catches Exception does not catch it.
 */
package app.error

class MessageException(message: String) : Throwable(message)
