package jp.rallelix.da.modules.model.remote

/**
 * No default, so the comic list must always be supplied.
 */
data class DiscoveryResponse(
    val comics: List<RemoteComicShrink>
)
