/*
 * Implements ServiceStatusApi with a single call that fetches the after-buy user profiles from the
 * injected service and wraps the response in the aliased profile model.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ReproApi
import app.repository.ServiceStatusApi
import profile.ReproUserProfilesAfterBuy as UserProfilesAfterBuy

class ReproRepository(
    private val reproService: ReproApi,
) : ServiceStatusApi {
    override suspend fun getProfilesAfterBuy(): UserProfilesAfterBuy {
        return UserProfilesAfterBuy(reproService.getUserProfilesAfterBuy())
    }
}
