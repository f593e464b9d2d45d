package jp.rallelix.da.modules.repository.palcy

import api.ReproApi
import app.model.profile.UserProfilesAfterBuy
import repository.ReproSource

class ReproRepository(
    private val reproService: ReproApi,
) : ReproSource {
    /**
     * Fetched on every call and wrapped without further processing.
     */
    override suspend fun getReproUserProfilesAfterBuy(): UserProfilesAfterBuy {
        return UserProfilesAfterBuy(reproService.getUserProfilesAfterBuy())
    }
}
