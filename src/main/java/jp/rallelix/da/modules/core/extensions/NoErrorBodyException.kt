/*
 * Thrown when an HTTP error response has no error body to read.
 */
package jp.rallelix.da.modules.core.extensions

class NoErrorBodyException : Exception()
