/*
 * Comic record with id, title, summary and two separate RemoteImage values.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMinimumComic(
    val id: String,
    val title: String,
    val summary: String,
    val image: RemoteImage,
    val smallImage: RemoteImage,
)
