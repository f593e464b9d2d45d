package jp.rallelix.da.modules.wrapper.ads

/**
 * お知らせコンテンツ
 */
data class RemoteAnnouncementContents(
    val announcement: RemoteAnnouncement,
    val urgency: String
)
