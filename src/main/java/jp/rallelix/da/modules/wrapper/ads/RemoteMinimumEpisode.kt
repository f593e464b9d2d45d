/*
 * Holds only an episode's id and title as two read-only strings.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMinimumEpisode(
    val id: String,
    val title: String,
)
