package jp.rallelix.da.modules.wrapper.ads

/**
 * 通信モデル
 * リスト項目のタイプtopicに対して必要
 */
data class RemoteHomeTopic(
    val id: String,
    val title: String?,
    val imageUrl: String,
    val link: RemoteLink,
    val description: String?,
)
