/*
 * Fetches a feature or a newcomer feature by id from the API and wraps the response in its model
 * type, with no caching.
 */
package jp.rallelix.da.modules.repository.palcy

import api.FeatureApi
import jp.rallelix.da.modules.model.palcy.Feature
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature

class FeatureRepository(
        private val service: FeatureApi
) : app.repository.FeatureApi {
    override suspend fun getFeature(featureId: String): Feature {
        return Feature(service.getFeature(featureId))
    }

    override suspend fun getNewcomerFeature(newcomerFeatureId: String): NewcomerFeature {
        return NewcomerFeature(service.getNewcomerFeature(newcomerFeatureId))
    }

}
