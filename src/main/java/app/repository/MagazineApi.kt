/*
 * Suspending magazine access that checks and saves Long timestamps for new and unread magazines,
 * and fetches one magazine by id or the serialization detail.
 */
package app.repository

import app.serialization.model.SerializationDetail
import app.serialization.model.SimulMagazineDetail

interface MagazineApi {

    suspend fun hasNewMagazines(timestamp: Long): Boolean
    suspend fun hasUnreadMagazines(timestamp: Long): Boolean
    suspend fun saveNewMagazineTime(timestamp: Long)
    suspend fun saveMagazineReadTime(timestamp: Long)

    suspend fun getMagazineDetail(magazineId: String): SimulMagazineDetail

    suspend fun getSerializationDetail(): SerializationDetail
}
