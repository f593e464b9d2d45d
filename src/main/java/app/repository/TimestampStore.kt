/*
 * Suspending store of a Long timestamp, where the last one read back may be null.
 */
package app.repository

interface TimestampStore {
    suspend fun saveTimestamp(timeStamp: Long)
    suspend fun getLastTimeStamp(): Long?
    suspend fun checkHealth()
}
