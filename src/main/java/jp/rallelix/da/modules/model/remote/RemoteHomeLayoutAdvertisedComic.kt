/*
 * Immutable layout record with an id, float sort order, advertised-comic contents and a nullable
 * background color.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutAdvertisedComic(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteAdvertisedComicContents,
    val backgroundColor: String?
)
