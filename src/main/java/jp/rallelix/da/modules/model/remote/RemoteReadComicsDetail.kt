/*
 * Bundles read comics and trend comics into one object.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteReadComicsDetail(
    val readComics: RemoteReadComicsV2,
    val trendComics: RemoteTrendComics
)
