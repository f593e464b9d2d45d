/*
 * Groups serialization comics into seven lists, one per weekday from Monday to Sunday; each list
 * is required and non-null, though any may be empty, and the same comic may appear under several
 * days.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDayOfWeekSerialization(
    val monday: List<RemoteSerializationComic>,
    val tuesday: List<RemoteSerializationComic>,
    val wednesday: List<RemoteSerializationComic>,
    val thursday: List<RemoteSerializationComic>,
    val friday: List<RemoteSerializationComic>,
    val saturday: List<RemoteSerializationComic>,
    val sunday: List<RemoteSerializationComic>
)
