/*
 * Signals an HTTP error response that carried no error body.
 */
package jp.rallelix.da.modules.action.core.error

class NoErrorBodyException : Exception()
