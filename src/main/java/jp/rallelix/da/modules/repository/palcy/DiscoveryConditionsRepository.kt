/*
 * Fetches discovery conditions from the API, wraps them in the model and stores the result in a
 * cache that getCachedDiscoveryConditions reads.
 */
package jp.rallelix.da.modules.repository.palcy

import api.DiscoveryApi
import jp.rallelix.da.modules.model.palcy.DiscoveryConditions

class DiscoveryConditionsRepository(
        private val discoveryService: DiscoveryApi
) : app.repository.DiscoveryConditionsRepository {
    companion object {
        /**
         * Kept in the companion object, so every instance shares it; it stays null until a fetch
         * succeeds.
         */
        private var cachedConditions : DiscoveryConditions? = null
    }

    override suspend fun getCachedDiscoveryConditions(): DiscoveryConditions? {
        return cachedConditions
    }

    override suspend fun getDiscoveryConditions(): DiscoveryConditions {
        val conditions = DiscoveryConditions(discoveryService.getDiscoveryConditions())
        cachedConditions = conditions
        return conditions
    }
}
