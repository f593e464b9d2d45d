package jp.rallelix.da.modules.wrapper.ads

/**
 * お知らせカテゴリ
 */
data class RemoteAnnouncementCategory(
    val type: String,
    val name: String,
    val color: String
)
