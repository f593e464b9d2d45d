/*
 * Groups RemoteSerializationComic entries with their magazine, an updated message and a Float
 * sortOrder.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSimulMagazine(
    val comics: List<RemoteSerializationComic>,
    val magazine: RemoteComicMagazine,
    val updatedMessage: String,
    val sortOrder: Float
)
