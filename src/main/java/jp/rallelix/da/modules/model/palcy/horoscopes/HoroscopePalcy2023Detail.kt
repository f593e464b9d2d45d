/*
 * Converts a remote horoscope detail into the app model, pairing the converted horoscope result
 * with an optional fortuneteller.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import horoscope.HoroscopePalcy2023Result as HoroscopeResult
import jp.rallelix.da.modules.model.palcy.Fortuneteller
import jp.rallelix.da.modules.wrapper.ads.RemoteHoroscopePalcy2023Detail

data class HoroscopePalcy2023Detail(
    val result: HoroscopeResult,
    val fortuneteller: Fortuneteller?
) {

    /**
     * A null remote fortuneteller stays null; only a present one is passed to the Fortuneteller
     * constructor.
     */
    constructor(remote: RemoteHoroscopePalcy2023Detail) : this(
        remote.result.run(::HoroscopeResult),
        remote.fortuneteller?.run(::Fortuneteller)
    )
}
