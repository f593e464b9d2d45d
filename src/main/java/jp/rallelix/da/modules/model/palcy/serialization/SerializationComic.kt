/*
 * Describes one serialization comic entry: its MinimumComic, update badge, coin and ticket flags,
 * and sort order. Either of two remote shapes can supply these values.
 */
package jp.rallelix.da.modules.model.palcy.serialization

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteSerializationComic
import jp.rallelix.da.modules.wrapper.ads.RemoteSerializationComicV2

data class SerializationComic(
    public val comic: MinimumComic,
    public val type: SerializationComic.UpdateBadge,
    public val coin: Boolean,
    public val ticket: Boolean,
    public val sortOrder: Float
) {

    // Missing or unknown types fall back to the default badge.
    constructor(remote: RemoteSerializationComic) : this(MinimumComic(remote.shrinkComic),
        remote.type?.uppercase()?.let { SerializationComic.UpdateBadge.values().find { it.name == remote.type?.uppercase() } } ?: SerializationComic.UpdateBadge.default,
        remote.coin, remote.ticket, remote.sortOrder)

    /**
     * Uses the same badge matching as the first constructor but reads the comic from remote.comic
     * instead of remote.shrinkComic; because the type is uppercased first, "new" and "New" both
     * become NEW.
     */
    constructor(remote: RemoteSerializationComicV2) : this(MinimumComic(remote.comic),
        remote.type?.uppercase()?.let { SerializationComic.UpdateBadge.values().find { it.name == remote.type?.uppercase() } } ?: SerializationComic.UpdateBadge.default,
        remote.coin, remote.ticket, remote.sortOrder)

    enum class UpdateBadge {
        NEW,
        UP,
        NONE;

        // Gives NONE as the badge used when the remote type is null or matches no constant.
        companion object: EnumWithDefault<UpdateBadge> {
            override val default: UpdateBadge
                get() = NONE
        }

    }

}
