/*
 * Declares Retrofit suspend calls for general and personal announcements, covering list, latest
 * and single-item reads, all as GET. Each call returns the parsed response body and throws when
 * the request fails.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.AnnouncementResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteAnnouncement
import jp.rallelix.da.modules.wrapper.ads.RemoteAnnouncementContents
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AnnouncementApi {
    @GET("api/v1/personal_announcements/latest")
    suspend fun getPersonalAnnouncementsLatest(): RemoteAnnouncementContents

    @GET("api/v1/announcements")
    suspend fun getAnnouncements(
        @Query("last_id") lastId: String?
    ): AnnouncementResponse

    @GET("api/v1/personal_announcements")
    suspend fun getPersonalAnnouncements(): AnnouncementResponse

    @GET("api/v1/announcements/{id}")
    suspend fun getAnnouncement(
        @Path("id") id: String
    ): RemoteAnnouncement

    @GET("api/v1/personal_announcements/{id}")
    suspend fun getPersonalAnnouncement(
        @Path("id") id: String
    ): RemoteAnnouncement
}
