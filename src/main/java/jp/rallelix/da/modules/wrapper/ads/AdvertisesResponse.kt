/*
 * Holds one ads response that pairs pickup comics with RemoteComicShrink entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class AdvertisesResponse(
    val pickupComics: List<RemoteAdvertisedComicV2>,
    val comics: List<RemoteComicShrink>,
)
