/*
 * Two-column home section built from a RemoteHomeTwoColumnV2, where each comic becomes a
 * MinimumComic and the remote scroll-type string is mapped to a ScrollType.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeTwoColumnV2
import java.util.Locale

/**
 * ２本組み表示
 */
data class HomeTwoColumn(
    val title: String,
    val comics: List<MinimumComic>,
    val scrollType: ScrollType,
    val featureId: String,
) {

    constructor(remote: RemoteHomeTwoColumnV2) : this(
        title = remote.title,
        comics = remote.comics.map { MinimumComic(it) },
        scrollType = remote.scrollType.run {
            // Matching ignores case through uppercase(Locale.ROOT), so "vertical" becomes
            // VERTICAL, while an unknown value such as "grid" matches no constant and falls back
            // to default.
            ScrollType.values().firstOrNull { it.name == this.uppercase(Locale.ROOT) }
                ?: ScrollType.default
        },
        featureId = remote.featureId,
    )

    enum class ScrollType {
        HORIZONTAL,
        VERTICAL,
        ;

        companion object : EnumWithDefault<ScrollType> {
            override val default: ScrollType get() = HORIZONTAL
        }
    }
}
