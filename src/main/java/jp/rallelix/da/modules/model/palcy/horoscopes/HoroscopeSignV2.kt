/*
 * Holds a horoscope sign as an id and zodiac SignType, parcelable for passing between Android
 * components; the secondary constructor maps a remote record by uppercasing its sign name.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.remote.RemoteHoroscopeSignV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopeSignV2(val id: String, val signType: SignType) : Parcelable {
    companion object {
        fun empty() = HoroscopeSignV2("", SignType.UNKNOWN)
    }

    // Unrecognised sign names fall back to the enum's default.
    constructor(remote: RemoteHoroscopeSignV2): this(
            remote.id,
            SignType.values().firstOrNull { it.name == remote.signType.uppercase() } ?: SignType.default)

    enum class SignType {
        ARIES,
        TAURUS,
        GEMINI,
        CANCER,
        LEO,
        VIRGO,
        LIBRA,
        SCORPIO,
        SAGITTARIUS,
        CAPRICORN,
        AQUARIUS,
        PISCES,
        UNKNOWN;

        companion object : EnumWithDefault<SignType> {
            /**
             * Fallback for the remote mapping: "leo" becomes LEO, while a name with no matching
             * constant, such as "ophiuchus", becomes UNKNOWN.
             */
            override val default: SignType get() = UNKNOWN
        }
    }
}
