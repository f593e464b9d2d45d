/*
 * Groups a list of RemoteComicTag values under a single title string.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicTagRecommended(val title: String, val tags: List<RemoteComicTag>)
