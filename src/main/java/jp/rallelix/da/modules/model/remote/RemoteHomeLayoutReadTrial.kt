/*
 * Immutable read-trial layout record; its generated equality compares all four constructor fields.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutReadTrial(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteReadTrial,
    val backgroundColor: String?
)
