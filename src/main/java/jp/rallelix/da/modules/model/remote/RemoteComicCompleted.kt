package jp.rallelix.da.modules.model.remote

/**
 * Equality needs both the comic and the label to match, not the comic alone.
 */
data class RemoteComicCompleted(
    val comic: RemoteComicShrink,
    val label: String
)
