/*
 * Wraps a single RemoteEpisodeComment so it sits under one named field, comment.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeComment

data class RemoteCommentLikeResponse(
    val comment: RemoteEpisodeComment
)
