package api

import jp.rallelix.da.modules.wrapper.ads.RemoteTagDetail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getTagComics' leading slash drops any base URL path; a null order is omitted.
 */
interface TagApi {
    /**
     *  タグリストからタグ詳細を取得
     *
     *  @param tagId タグID
     *  @param order 並び順
     *  @param tagIds タグIDのリスト
     */
    @GET("/api/v2/tags/{id}/comics")
    suspend fun getTagComics(
        @Path("id") tagId: String,
        @Query("order") order: String?,
        @Query("tag_ids") tagIds: String
    ): RemoteTagDetail

}
