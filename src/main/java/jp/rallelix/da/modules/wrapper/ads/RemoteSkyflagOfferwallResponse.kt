/*
 * The reward field is nullable, so callers must handle its absence.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSkyflagOfferwallResponse(
    val skyflagAppReward: RemoteSkyflagAppReward?
)
