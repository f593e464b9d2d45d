/*
 * Holds a layout id, a Float sort order, one RemoteAnnouncementContents payload and a nullable
 * background color; as a data class, equality compares all four fields.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutAnnouncement(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteAnnouncementContents,
    val backgroundColor: String?,
)
