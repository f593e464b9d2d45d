/*
 * Suspending lookups of a feature and of a newcomer feature, each fetched by its own id string.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.Feature
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature

interface FeatureApi {
    suspend fun getFeature(featureId: String): Feature

    suspend fun getNewcomerFeature(newcomerFeatureId: String): NewcomerFeature
}
