/*
 * Immutable category value made of type, name and color strings, built directly or copied field by
 * field from a RemoteAnnouncementCategory.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteAnnouncementCategory

data class AnnouncementCategory(
    val type: String,
    val name: String,
    val color: String
) {
    constructor(remote: RemoteAnnouncementCategory) : this(
        remote.type,
        remote.name,
        remote.color
    )
}
