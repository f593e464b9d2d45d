package jp.rallelix.da.modules.model.remote

/**
 * type is a raw Int; nothing here limits its values.
 */
data class RemoteRecommendFinishRead(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val type: Int,
)
