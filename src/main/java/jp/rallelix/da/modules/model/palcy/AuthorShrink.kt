/*
 * Parcelable author summary copied field by field from a remote author shrink, in which only the
 * icon URL may be null.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteAuthorShrink
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorShrink(
    val id: String,
    val name: String,
    val ruby: String,
    val iconImageUrl: String?,
    val description: String
) : Parcelable {
    /**
     * A null icon URL is passed through unchanged.
     */
    constructor(remote: RemoteAuthorShrink) : this(
        remote.id,
        remote.name,
        remote.ruby,
        remote.iconImageUrl,
        remote.description,
    )
}
