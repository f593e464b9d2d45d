/*
 * Pairs a layout id and float sort position with one async contents record.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutAsyncComic(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteHomeLayoutAsyncContents
)
