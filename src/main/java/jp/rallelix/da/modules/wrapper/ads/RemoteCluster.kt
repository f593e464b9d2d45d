/*
 * Immutable id and name pair; data class equality compares both fields.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteCluster(
    val id: String,
    val name: String
)
