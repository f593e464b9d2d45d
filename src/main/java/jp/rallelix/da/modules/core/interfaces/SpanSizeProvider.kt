/*
 * Gives whatever implements it a single integer span size.
 */
package jp.rallelix.da.modules.core.interfaces

interface SpanSizeProvider {
    val spanSize: Int
}
