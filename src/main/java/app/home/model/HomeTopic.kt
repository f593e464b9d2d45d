/*
 * Describes a topic by id, image URL, link and optional title and description, built directly or
 * from a RemoteHomeTopic.
 */
package app.home.model

import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeTopic

data class HomeTopic(
    val id: String,
    val title: String?,
    val imageUrl: String,
    val link: Link,
    val description: String?
) {
    /**
     * Only the link is converted, through Link; the other remote fields are passed straight in.
     */
    constructor(remote: RemoteHomeTopic) : this(
        remote.id,
        remote.title,
        remote.imageUrl,
        Link(remote.link),
        remote.description
    )

    override fun toString(): String {
        return "HomeTopic(id=$id, title=$title, imageUrl=$imageUrl, link=$link, description=$description)"
    }
}
