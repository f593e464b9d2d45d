package app.repository

interface TimestampStore {
    suspend fun saveTimestamp(timeStamp: Long)
    /**
     * Returns a non-null Long, so an implementation must yield a value even after clearTimestamp.
     */
    suspend fun getTimestamp(): Long
    suspend fun clearTimestamp()
}
