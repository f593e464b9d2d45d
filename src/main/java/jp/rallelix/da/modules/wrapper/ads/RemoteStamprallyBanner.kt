/*
 * Immutable value holder that pairs an id and an image URL with a RemoteRatio and a sheet id,
 * compared by value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteStamprallyBanner(
    val id: String,
    val imageUrl: String,
    val ratio : RemoteRatio,
    val stamprallySheetId: String
)
