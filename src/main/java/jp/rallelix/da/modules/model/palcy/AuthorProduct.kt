/*
 * Parcelable author product built from its remote counterpart, with every field defaulting to
 * empty so a bare instance can exist.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteAuthorProduct
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorProduct(
    val id: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val purchaseLinks: List<Link> = emptyList(),
) : Parcelable {
    /**
     * Wraps each remote purchase link in a Link, keeping the list order.
     */
    constructor(remote: RemoteAuthorProduct) : this(
        remote.id,
        remote.title,
        remote.imageUrl,
        remote.purchaseLinks.map { Link(it) },
    )
}
