/*
 * Wraps an exception from loading purchase items, keeping it as the cause.
 */
package jp.rallelix.da.modules.repository.billings.exception

data class LoadPurchaseItemsException(private val exception: Exception) : Exception(exception)
