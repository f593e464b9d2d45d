/*
 * A non-null title and message pair, carried by RemoteEpisodeLikable.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodeLikableDialog(
    val title: String,
    val message: String,
)
