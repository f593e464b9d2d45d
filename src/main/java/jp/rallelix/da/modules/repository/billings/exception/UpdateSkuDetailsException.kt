/*
 * Wraps an exception from updating SKU details; equality compares the wrapped exception.
 */
package jp.rallelix.da.modules.repository.billings.exception

data class UpdateSkuDetailsException(private val exception: Exception) : Exception(exception)
