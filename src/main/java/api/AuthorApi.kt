/*
 * Fetches one author's detail by id through a Retrofit suspend GET and returns the parsed body.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteAuthorDetail
import retrofit2.http.GET
import retrofit2.http.Path

interface AuthorApi {
    @GET("api/v1/authors/{id}")
    suspend fun getAuthorDetail(
        @Path("id") authorId: String
    ): RemoteAuthorDetail
}
