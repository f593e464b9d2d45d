/*
 * Models one episode as a Parcelable value, built directly or from a RemoteEpisode. The secondary
 * constructor copies the remote fields, wraps nested user and volume data, and turns the purchase
 * type and start page strings into enums. Derived flags read the label and user state, and
 * toShrink copies a subset into EpisodeShrink.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.comic.Volume
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisode
import kotlinx.parcelize.Parcelize

@Parcelize
data class Episode(
    val id: String,
    val comicId: String,
    val comicTitle: String,
    val numberingTitle: String,
    val title: String,
    val author: String,
    val authorComment: String?,
    val authorProfileImageUrl: String?,
    val imageUrl: String,
    val endHeaderImageUrl: String,
    val publishDate: String,
    val purchaseType: PaymentMethod,
    val purchaseCoin: Int,
    val label: String,
    val totalLike: Int,
    val totalComment: Int,
    val userEpisode: UserEpisode?,
    val sequence: Int,
    val sortOrder: Int,
    val volume: Volume?,
    val isLimited: Boolean,
    val isUp: Boolean,
    val startPage: ReadingDirection
) : Parcelable {
    constructor(remote: RemoteEpisode) : this(
        remote.id,
        remote.comicId,
        remote.comicTitle,
        remote.numberingTitle,
        remote.title,
        remote.author,
        remote.authorComment,
        remote.authorProfileImageUrl,
        remote.imageUrl,
        remote.endHeaderImageUrl,
        remote.publishDate,
        // Unknown values fall back to the enum's default
        remote.purchaseType.uppercase().run {
            // Matching is exact against enum names after upper-casing only the remote string, so
            // leading or trailing spaces in the remote value select the default.
            PaymentMethod.values().find { it.name == this }
                ?: PaymentMethod.default
        },
        remote.purchaseCoin,
        remote.label,
        remote.totalLike,
        remote.totalComment,
        remote.userEpisode?.let { UserEpisode(it) },
        remote.sequence,
        remote.sortOrder,
        remote.volume?.let { Volume(it) },
        remote.isLimited,
        remote.isUp,
        remote.startPage.uppercase().run {
            // For example "left" becomes "LEFT" and matches LEFT, while "up" matches nothing and
            // becomes RIGHT.
            ReadingDirection.values().find { it.name == this }
                ?: ReadingDirection.default
        }
    )

    /**
     * A blank or whitespace-only label counts as no label, so the flag then rests only on an
     * expiry timestamp.
     */
    val hasMessage: Boolean
        get() = label.isNotBlank() || userEpisode?.expireTimestamp != null

    /**
     * An episode with no user record always counts as unread.
     */
    val isUnread: Boolean
        get() = userEpisode == null || userEpisode.isUnread

    /**
     * The shrunk copy drops the comic title, counts, user state, ordering, volume, flags and
     * reading direction.
     */
    fun toShrink(): EpisodeShrink = EpisodeShrink(
        id,
        comicId,
        numberingTitle,
        title,
        author,
        authorProfileImageUrl,
        authorComment,
        imageUrl,
        endHeaderImageUrl,
        publishDate,
        purchaseType,
        purchaseCoin,
        label
    )

    enum class ReadingDirection {
        RIGHT,
        LEFT;

        // Supplies RIGHT as the fallback used when a remote start page string is unrecognised.
        companion object : EnumWithDefault<ReadingDirection> {
            override val default: ReadingDirection
                get() = RIGHT
        }
    }
}
