/*
 * Wraps one list of serialization comics as an immutable value; equality and hashing follow the
 * list's contents.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDailySerialization(
    val comics: List<RemoteSerializationComic>
)
