package jp.rallelix.da.modules.model.remote

/**
 * Equality compares id, shrinkComic and adImage together, not id alone.
 */
data class RemoteAdvertisedComic(
    val id: String,
    val shrinkComic: RemoteComicShrink,
    val adImage: RemoteImage,
)
