/*
 * Declares Retrofit calls that list applications and post delivery information for one
 * application, each returning the parsed body.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.ApplicationDeliveryInformationResponse
import jp.rallelix.da.modules.wrapper.ads.ApplicationsResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApplicationApi {
    @GET("api/v2/applications")
    suspend fun getApplications(): ApplicationsResponse

    /**
     * The POST carries no body, so the path id alone selects the application.
     */
    @POST("api/v1/applications/{id}/delivery_information")
    suspend fun postDeliveryInformation(
        @Path("id") applicationId: String,
    ): ApplicationDeliveryInformationResponse
}
