package jp.rallelix.da.modules.model.remote

/**
 * Holds exactly one comment; equality delegates to RemoteEpisodeComment's equals.
 */
data class RemoteCommentLikeResponse(
    val comment: RemoteEpisodeComment
)
