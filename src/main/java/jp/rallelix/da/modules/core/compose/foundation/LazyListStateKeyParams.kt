/*
 * Private value holder whose data-class equality compares params, index and scroll offset
 * together.
 */
package jp.rallelix.da.modules.core.compose.foundation

private data class LazyListStateKeyParams(val params: String, val index: Int, val scrollOffset: Int)
