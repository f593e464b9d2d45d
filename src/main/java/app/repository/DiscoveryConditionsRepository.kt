/*
 * Gets discovery conditions, either fresh or cached; both calls may return null.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.DiscoveryConditions

interface DiscoveryConditionsRepository {
    suspend fun getDiscoveryConditions(): DiscoveryConditions?

    suspend fun getCachedDiscoveryConditions(): DiscoveryConditions?
}
