/*
 * Converts a remote post into the display model. Most fields are copied as they are; the
 * timestamp's scale and the message's first visibility are derived.
 */
package model.dalrero

import jp.rallelix.da.modules.wrapper.ads.RemoteDalrero

data class Dalrero(
    val id: String,
    val nickname: String,
    val message: String,
    val userId: String,
    val episodeNumberingTitle: String?,
    val postedTimestamp: Long,
    val isSpoiler: Boolean,
    val showMessage: Boolean,
) {
    /**
     * postedTimestamp is multiplied by 1000, so 1500 becomes 1500000. showMessage starts as the
     * inverse of isSpoiler, so spoiler messages begin hidden.
     */
    constructor(remote: RemoteDalrero): this(
        id = remote.id,
        nickname = remote.nickname,
        message = remote.message,
        userId = remote.userId,
        episodeNumberingTitle = remote.episodeNumberingTitle,
        postedTimestamp = remote.postedTimestamp * 1000,
        isSpoiler = remote.isSpoiler,
        showMessage = !remote.isSpoiler
    )
}
