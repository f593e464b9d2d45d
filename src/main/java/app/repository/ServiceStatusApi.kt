/*
 * One suspending call for after-buy user profiles, which may return null.
 */
package app.repository

import profile.ReproUserProfilesAfterBuy as UserProfilesAfterBuy

interface ServiceStatusApi {
    suspend fun getProfilesAfterBuy(): UserProfilesAfterBuy?
}
