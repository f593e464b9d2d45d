/*
 * Bundles a list of announcements with a nullable paging key as one immutable value.
 */
package jp.rallelix.da.modules.feature.announcement

import jp.rallelix.da.modules.model.palcy.Announcement

data class AnnouncementListModel(
    val announcements: List<Announcement>,
    val nextPagingKey: String?
)
