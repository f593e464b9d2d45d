/*
 * Turns notifications for one comic on or off with a form-encoded POST.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * お知らせ
 */
interface ComicNotificationApi {

    /**
     * isEnabled is sent as the form text true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/notifications/comics/{id}")
    suspend fun setComicNotification(@Path("id") comicId: String, @Field("is_enabled") isEnabled: Boolean)

}
