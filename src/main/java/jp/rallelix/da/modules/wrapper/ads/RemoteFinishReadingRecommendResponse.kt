/*
 * Holds a title, a type string and a list of RemoteMinimumComic entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFinishReadingRecommendResponse(
    val title: String,
    val comics: List<RemoteMinimumComic>,
    val type: String
)
