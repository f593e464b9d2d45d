package jp.rallelix.da.modules.wrapper.ads

/**
 * お知らせの情報
 */
data class RemoteAnnouncement(
    val id: String,
    val title: String,
    val category: RemoteAnnouncementCategory,
    val startAt: Int,
    val startAtStr: String,
    val contentUrl: String
)
