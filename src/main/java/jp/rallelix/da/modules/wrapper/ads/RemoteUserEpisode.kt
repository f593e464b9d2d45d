/*
 * Keeps per-episode user state; expireTimestamp is nullable, so callers must handle a missing
 * expiry.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserEpisode(
    val episodeId: String,
    val isLiked: Boolean,
    val isRead: Boolean,
    val readStatus: String,
    val expireTimestamp: Long?
)
