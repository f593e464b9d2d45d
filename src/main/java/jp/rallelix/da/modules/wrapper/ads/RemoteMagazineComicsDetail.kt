/*
 * Pairs one RemoteComicMagazine with a list of RemoteComicShrink values, immutably.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMagazineComicsDetail(
    val magazine: RemoteComicMagazine,
    val comics: List<RemoteComicShrink>,
)
