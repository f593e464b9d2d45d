package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicTag

/**
 * ディスカバリータブに関するレスポンス
 */
data class RemoteDiscoveryTab(
    val name: String,
    val tags: List<RemoteComicTag>
)
