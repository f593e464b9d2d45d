/*
 * Posts the device id form-encoded; the returned Call runs only after it is executed or enqueued.
 */
package api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    @FormUrlEncoded
    @POST("api/v1/auth/me")
    fun authenticateDevice(
        @Field("device_id") deviceId: String
    ): Call<Unit>
}
