/*
 * Describes a route to one feature as the segments "features" and its id.
 */
package jp.rallelix.da.modules.core.navigation

data class FeatureNavigation(private val featureId: String) : PalcyNavigation {
    override val pathList
        get() = listOf("features", featureId)
}
