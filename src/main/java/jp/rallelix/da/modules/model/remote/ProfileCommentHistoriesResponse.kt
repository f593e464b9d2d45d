/*
 * Wraps a response holding a list of RemoteCommentHistory entries, with no default.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteCommentHistory

data class ProfileCommentHistoriesResponse(
    val commentHistories: List<RemoteCommentHistory>
)
