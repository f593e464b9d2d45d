/*
 * Suspending save and read of a sync timestamp stored as a non-null Long.
 */
package app.repository

interface SyncTimeApi {
    suspend fun saveSyncTime(timestamp: Long)
    suspend fun getSyncTime(): Long
}
