/*
 * Describes a released episode by comic ID, title, thumbnail URL, message, timestamp and hash.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteReleaseEpisode(
    val comicId: String,
    val title: String,
    val thumbnailImageUrl: String,
    val message: String,
    val updateTimestamp: Long,
    val hash: Long,
)
