/*
 * Holds one stamp-rally stamp as a parcelable value built from a RemoteStampRallyStamp, copying
 * its URLs, title and comic id and turning the remote status text into a StampStatus. Status text
 * is matched against the enum names after uppercasing with Locale.ROOT, so case differences are
 * ignored, and isEnable is true only for UNREAD and READ.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import java.util.Locale
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteStampRallyStamp
import kotlinx.parcelize.Parcelize

@Parcelize
data class StamprallyStamp(
    val unreadImageUrl: String,
    val readImageUrl: String,
    val status: StampStatus,
    val title: String,
    val comicId: String
) :
    Parcelable {

    /**
     * For example, status "read" uppercases to READ, while "expired" matches no name and falls
     * back to UNKNOWN through the companion default.
     */
    constructor(remote: RemoteStampRallyStamp) : this(
        remote.unreadImageUrl,
        remote.readImageUrl,
        // 名前が一致しない状態はデフォルト値にする
        remote.status.uppercase(Locale.ROOT).let { name ->
            StampStatus.values().firstOrNull { it.name == name }
        } ?: StampStatus.default,
        remote.title,
        remote.comicId
    )

    /**
     * 有効なスタンプかどうかを表す
     * @return statusが未公開/不明だったらfalseを返す
     */
    val isEnable: Boolean
        get() = status != StampStatus.UNPUBLISHED && status != StampStatus.UNKNOWN

    enum class StampStatus {
        UNPUBLISHED,
        UNREAD,
        READ,
        UNKNOWN;

        companion object : EnumWithDefault<StampStatus> {
            override val default: StampStatus
                get() = UNKNOWN

        }
    }
}
