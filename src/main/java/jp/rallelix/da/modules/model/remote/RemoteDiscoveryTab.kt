package jp.rallelix.da.modules.model.remote

/**
 * ディスカバリータブに関するレスポンス
 */
data class RemoteDiscoveryTab(
    val name: String,
    val tags: List<RemoteComicTag>
)
