/*
 * Groups a titled list of RemoteComicShrink items under a newcomerFeatureId string.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteNewcomerFeature(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val newcomerFeatureId: String,
)
