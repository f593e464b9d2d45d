/*
 * Immutable value record with value equality that carries a layout id, a float sortOrder,
 * RemoteReadTrialV2 contents and an optional background color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutReadTrialV2(
        val layoutId: String,
        val sortOrder: Float,
        val contents: RemoteReadTrialV2,
        val backgroundColor: String?
)
