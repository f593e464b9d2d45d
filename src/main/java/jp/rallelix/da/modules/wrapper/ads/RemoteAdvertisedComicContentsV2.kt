/*
 * Groups a list of advertised comics under a single shared title.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAdvertisedComicContentsV2(
    val title: String,
    val advertisedComics: List<RemoteAdvertisedComicV2>
)
