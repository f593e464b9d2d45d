/*
 * Pairs a name with a value, both kept as plain strings.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSortOrder(
        val name: String,
        val value: String
)
