/*
 * Pairs discovery tabs with filter tags in one response, and both lists are required.
 */
package jp.rallelix.da.modules.model.remote

data class DiscoveryConditionsResponse(
    val tabs: List<RemoteDiscoveryTab>,
    val filterTags: List<RemoteDiscoveryFilter>
)
