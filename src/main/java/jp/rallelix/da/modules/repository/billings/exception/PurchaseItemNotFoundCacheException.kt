/*
 * Wraps the exception for a missing cached purchase item as its cause.
 */
package jp.rallelix.da.modules.repository.billings.exception

data class PurchaseItemNotFoundCacheException(private val exception: Exception) : Exception(exception)
