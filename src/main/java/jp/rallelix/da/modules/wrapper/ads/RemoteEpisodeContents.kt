/*
 * Wraps only an episode's page list, with no other episode data.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodeContents(val pages: List<RemoteEpisodePage>)
