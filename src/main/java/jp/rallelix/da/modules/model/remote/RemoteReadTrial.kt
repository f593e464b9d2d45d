package jp.rallelix.da.modules.model.remote

/**
 * The type does not forbid an empty pages list.
 */
data class RemoteReadTrial(
    val comic: RemoteComicShrink,
    val episode: RemoteEpisodeShrink,
    val title: String,
    val finishMessage: String,
    val pages: List<RemoteEpisodePage>
)
