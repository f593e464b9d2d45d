/*
 * Destination for one newcomer feature, at path newcomer_features/<id>.
 */
package jp.rallelix.da.modules.core.navigation

data class NewcomerFeatureNavigation(private val newcomerFeatureId: String) :
    PalcyNavigation {
    override val pathList: List<String> get() = listOf("newcomer_features", newcomerFeatureId)
}
