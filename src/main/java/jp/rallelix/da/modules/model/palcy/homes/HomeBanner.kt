/*
 * Parcelable home banner built from a RemoteHomeBanner.
 */
package jp.rallelix.da.modules.model.palcy.homes

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeBanner
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeBanner(
    val id: String,
    val imageUrl: String,
    val contentUrl: String?,
    val link: Link,
) : Parcelable {

    /**
     * contentUrl takes remote.link.url directly, apart from link, which wraps the whole remote
     * link object.
     */
    constructor(remote: RemoteHomeBanner) : this(
        id = remote.id,
        imageUrl = remote.imageUrl,
        contentUrl = remote.link.url,
        link = Link(remote.link),
    )
}
