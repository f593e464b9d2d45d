/*
 * Abstract Exception subclass with no members of its own, meant to be extended.
 */
package jp.rallelix.da.modules.wrapper.ads.exception

abstract class FailedToLoadAdException : Exception()
