package api

import jp.rallelix.da.modules.wrapper.ads.RemoteCommentHistory
import retrofit2.http.GET
import retrofit2.http.Query

interface CommentHistoryApi {
    /**
     * The user's own comments, newest first, from [offset] rows in; an empty page is the end.
     */
    @GET("api/v1/histories/comments")
    suspend fun getCommentHistories(@Query("offset") offset: Int): List<RemoteCommentHistory>
}
