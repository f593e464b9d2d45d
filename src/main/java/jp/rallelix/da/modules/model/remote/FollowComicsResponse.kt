/*
 * Wraps a list of RemoteFollowComic entries, which is empty when the constructor argument is
 * omitted.
 */
package jp.rallelix.da.modules.model.remote

data class FollowComicsResponse(
    val followComics: List<RemoteFollowComic> = listOf()
)
