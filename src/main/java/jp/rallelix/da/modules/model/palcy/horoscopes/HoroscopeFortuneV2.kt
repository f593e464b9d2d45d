/*
 * Converts a remote fortune record into a parcelable id plus a category enum, falling back to
 * UNKNOWN when the remote category text matches no constant.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.remote.RemoteHoroscopeFortuneV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopeFortuneV2(
    val id: String,
    val fortuneType: FortuneType
) : Parcelable {
    constructor(remote: RemoteHoroscopeFortuneV2) : this(
        id = remote.id,
        fortuneType = FortuneType.values().firstOrNull { it.name == remote.fortuneType.uppercase() }
            ?: FortuneType.default
    )

    companion object {}

    enum class FortuneType {
        LOVE, FAMILY, STUDY, WORK, FAN, MONEY, FRIENDS, PARENTING, UNKNOWN;

        companion object : EnumWithDefault<FortuneType> {
            override val default: FortuneType get() = UNKNOWN
        }
    }
}
