/*
 * Maps a remote banner record into the app's banner model. It flattens the nested contents into
 * bannerId, link and image, and keeps the record's own id and sort order.
 */
package model.dalrero

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteComicDetailBanner

data class ComicDetailBanner(
    val id: String,
    val sortOrder: Float,
    val bannerId: String,
    val link: Link,
    val image: Image
) {
    /**
     * Two ids are kept: id comes from the record itself and bannerId from its contents. The
     * image's width and height come from the contents' ratio through toInt.
     */
    constructor(remote: RemoteComicDetailBanner) : this(
        id = remote.id,
        sortOrder = remote.sortOrder,
        bannerId = remote.contents.id,
        link = Link(remote.contents.link),
        image = Image(
            url = remote.contents.imageUrl,
            width = remote.contents.ratio.width.toInt(),
            height = remote.contents.ratio.height.toInt()
        )
    )
}
