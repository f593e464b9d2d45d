/*
 * Immutable record grouping a titled list of RemoteComicShrink entries; recommendType may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicRecommend(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val recommendType: String?
)
