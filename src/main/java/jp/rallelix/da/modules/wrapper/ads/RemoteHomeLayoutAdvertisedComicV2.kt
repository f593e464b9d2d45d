/*
 * Immutable value pairing a layout id and Float sort order with one
 * RemoteAdvertisedComicContentsV2 payload and a nullable background color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutAdvertisedComicV2(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteAdvertisedComicContentsV2,
    val backgroundColor: String?
)
