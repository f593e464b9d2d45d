/*
 * Wraps a list of RemoteComicShrink entries, and equality compares the list contents.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSearchComicsResult(
    val comics: List<RemoteComicShrink>
)
