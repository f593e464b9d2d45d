/*
 * Wraps a single content string for a pick-up features layout.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutPickUpFeatures(
    val content: String
)
