/*
 * Holds the list of episode contents that make up one home detail.
 */
package jp.rallelix.da.modules.model.palcy

data class HomeEpisodeContentDetail(
    val contents: List<EpisodeContent>
) {
}
