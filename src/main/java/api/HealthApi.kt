/*
 * Pings the health path: success means the call completed, and failure throws.
 */
package api

import retrofit2.http.GET

/**
 * ping api
 */
interface HealthApi {
    @GET("api/health")
    suspend fun getHealth()
}
