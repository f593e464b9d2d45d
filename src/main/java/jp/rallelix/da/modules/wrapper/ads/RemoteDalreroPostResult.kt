/*
 * Holds one RemoteImage in its sendMessageImage field, with the equality and copy that a data
 * class provides.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDalreroPostResult(
    val sendMessageImage: RemoteImage
)
