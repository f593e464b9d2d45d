/*
 * Pairs a title with a list of RemoteRanking values as one immutable value.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteMultipleRanking(
    val title: String,
    val rankings: List<RemoteRanking>,
)
