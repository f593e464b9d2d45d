/*
 * Room entity that stores an Announcement as one flat row. The nested category's type, name and
 * color are copied into three columns of their own. The secondary constructors build a row from an
 * Announcement, and toAnnouncement regroups those columns into an AnnouncementCategory to rebuild
 * it.
 */
package app.cache.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.Announcement
import jp.rallelix.da.modules.model.palcy.AnnouncementCategory

@Entity
data class LocalAnnouncement constructor(
        @PrimaryKey val id: String,
        val title: String,
        val startAt: Int,
        val startAtStr: String,
        val contentUrl: String,
        val categoryType: String,
        val categoryName: String,
        val categoryColor: String
) {
        /**
         * Takes the announcement's id unchanged as the primary key, so two announcements with the
         * same id map to the same row key.
         */
        constructor(announcement: Announcement) : this(
                announcement.id,
                announcement.title,
                announcement.startAt,
                announcement.startAtStr,
                announcement.contentUrl,
                announcement.category.type,
                announcement.category.name,
                announcement.category.color
        )

        /**
         * Stores the announcement under the given id instead of its own. It copies the
         * announcement with that id first, then delegates to the constructor above.
         */
        constructor(id: String, announcement: Announcement) : this(announcement.copy(id = id))

        /**
         * Reverses the Announcement constructor by nesting the three category columns back into
         * one AnnouncementCategory.
         */
        fun toAnnouncement(): Announcement =
                Announcement(
                        id = id,
                        title = title,
                        category = AnnouncementCategory(
                                type = categoryType,
                                name = categoryName,
                                color = categoryColor
                        ),
                        startAt = startAt,
                        startAtStr = startAtStr,
                        contentUrl = contentUrl
                )
}
