/*
 * Groups an optional profile, an optional result and an optional monthly comic with a
 * fortuneteller that can never be null.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteFortuneteller

data class RemoteHoroscopePalcy2021Detail(
    val profile: RemoteHoroscopeProfileV2?,
    val result: RemoteHoroscopePalcy2021Result?,
    val monthlyHoroscopeComic: RemoteComicShrink?,
    val fortuneteller: RemoteFortuneteller,
)
