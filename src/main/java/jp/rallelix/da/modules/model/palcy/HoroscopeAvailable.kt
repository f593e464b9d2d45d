/*
 * Holds the horoscope type from a RemoteHoroscopeAvailable, resolved by matching the uppercased
 * remote string against HoroscopeType names.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteHoroscopeAvailable

/**
 * Constructed without arguments, the type is UNKNOWN.
 */
data class HoroscopeAvailable(
        val type: HoroscopeType = HoroscopeType.default,
) {
    constructor(remote: RemoteHoroscopeAvailable) : this(
            // Unknown types fall back to the enum's default.
            remote.type.uppercase().let { name ->
                HoroscopeType.values().firstOrNull { it.name == name } ?: HoroscopeType.default
            },
    )

    /**
     * Names like "palcy2021" match PALCY2021 after uppercasing, while a name not listed here
     * becomes UNKNOWN.
     */
    enum class HoroscopeType {
        MOON,
        SPOONFUL,
        PALCY2021,
        PALCY2023,
        UNKNOWN;

        companion object : EnumWithDefault<HoroscopeType> {
            override val default: HoroscopeType
                get() = UNKNOWN
        }
    }
}
