/*
 * Parcelable SNS entry that pairs a recognised type with a Link, built from remote data by
 * uppercasing the type string and matching it against enum names.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteAuthorSns
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class AuthorSns(
    val snsType: SnsType,
    val link: Link
) : Parcelable {
    // Unrecognised SNS types fall back to the enum's default.
    constructor(remote: RemoteAuthorSns) : this(
        remote.snsType.uppercase(Locale.ROOT).let { type ->
            SnsType.values().firstOrNull { it.name == type }
        } ?: SnsType.default,
        Link(remote.link),
    )

    /**
     * A remote "pixiv" maps to PIXIV, and Locale.ROOT keeps "i" uppercasing to "I" whatever the
     * device locale.
     */
    enum class SnsType {
        TWITTER,
        INSTAGRAM,
        WEBSITE,
        PIXIV,
        UNKNOWN,
        ;

        companion object : EnumWithDefault<SnsType> {
            override val default = UNKNOWN
        }
    }
}
