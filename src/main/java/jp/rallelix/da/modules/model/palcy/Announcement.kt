/*
 * Immutable announcement value built directly or from a RemoteAnnouncement, copying each field
 * unchanged except the category, which goes through AnnouncementCategory's remote constructor.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteAnnouncement

data class Announcement(
    val id: String,
    val title: String,
    val category: AnnouncementCategory,
    val startAt: Int,
    val startAtStr: String,
    val contentUrl: String
) {
    constructor(remote: RemoteAnnouncement) : this(
        remote.id,
        remote.title,
        AnnouncementCategory(remote.category),
        remote.startAt,
        remote.startAtStr,
        remote.contentUrl
    )
}
