/*
 * Saves and reads the store-review request time as the sync time, passing both calls straight to
 * PreferencesStore without converting them.
 */
package jp.rallelix.da.modules.repository.palcy

import app.preferences2.PreferencesStore
import app.repository.SyncTimeApi

class StoreReviewRepository(
    private val sharedPreferencesWrapper: PreferencesStore
) : SyncTimeApi {
    override suspend fun saveSyncTime(timestamp: Long) {
        sharedPreferencesWrapper.updateStoreReviewRequestedTimestamp(timestamp)
    }

    override suspend fun getSyncTime(): Long {
        return sharedPreferencesWrapper.storeReviewRequestedTimestamp
    }
}
