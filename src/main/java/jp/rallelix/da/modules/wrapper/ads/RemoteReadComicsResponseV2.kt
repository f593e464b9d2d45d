/*
 * Combines the read-comics section and the trending-comics section into one response.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteReadComicsResponseV2(
    val readComics: RemoteReadComicsV3,
    val trendComics: RemoteTrendComicsV2
)
