package jp.rallelix.da.modules.wrapper.ads

/**
 * リストの項目タイプがtopicの時に利用
 */
data class RemoteLink(
    val url: String,
    val intentType: String,
    val title: String?
)
