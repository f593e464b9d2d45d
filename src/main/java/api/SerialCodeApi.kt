package api

import jp.rallelix.da.modules.model.remote.RemoteSerialCodeConsumeResult
import retrofit2.http.POST
import retrofit2.http.Path

interface SerialCodeApi {
    /**
     * Redeems a serial code; an unknown or used code answers an error with its message.
     */
    @POST("api/v1/serial_codes/{code}/consume")
    suspend fun postConsume(@Path("code") code: String): RemoteSerialCodeConsumeResult
}
