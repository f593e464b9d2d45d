package app.repository

import app.model.profile.UserProfilesAfterBuy

interface ServiceStatusApi {
    /**
     * Nullable, so callers must handle a missing after-buy profiles result.
     */
    suspend fun getProfilesAfterBuy(): UserProfilesAfterBuy?
}
