/*
 * Holds a newcomer feature id together with a scroll direction read from the remote record,
 * defaulting to HORIZONTAL for unknown values.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteAsyncNewcomerFeatureContents

data class AsyncNewcomerFeatureContents(
    val newcomerFeatureId: String,
    val scrollType: ScrollType,
) {
    constructor(remote: RemoteAsyncNewcomerFeatureContents) : this(
        newcomerFeatureId = remote.newcomerFeatureId,
        scrollType = ScrollType.values().firstOrNull {
            // The match is case-insensitive against the uppercase names: "vertical" becomes
            // VERTICAL, and any other unmatched string becomes HORIZONTAL.
            it.name == remote.scrollType.uppercase()
        } ?: ScrollType.default
    )

    enum class ScrollType {
        HORIZONTAL,
        VERTICAL;

        companion object : EnumWithDefault<ScrollType> {
            override val default: ScrollType get() {
                return HORIZONTAL
            }
        }
    }
}
