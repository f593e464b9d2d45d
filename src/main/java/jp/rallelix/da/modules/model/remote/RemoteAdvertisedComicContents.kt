/*
 * Read-only value pairing a title string with a list of RemoteAdvertisedComic entries.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteAdvertisedComicContents(
    val title: String,
    val advertisedComics: List<RemoteAdvertisedComic>
)
