/*
 * Private value holder whose data-class equality compares params and index together.
 */
package jp.rallelix.da.modules.core.compose.foundation

private data class ScrollStateKeyParams(val params: String, val index: Int)
