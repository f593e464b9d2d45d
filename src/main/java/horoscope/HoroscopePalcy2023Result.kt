/*
 * Holds one horoscope result for display and builds it from the remote result by taking over its
 * two texts and converting its recommended comic into a MinimumComic.
 */
package horoscope

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteHoroscopePalcy2023Result

data class HoroscopePalcy2023Result(
    val fortuneMessage: String,
    val luckyText: String,
    val recommendComic: MinimumComic,
) {
    internal constructor(
        remote: RemoteHoroscopePalcy2023Result,
    ) : this(
        fortuneMessage = remote.fortuneMessage,
        luckyText = remote.luckyText,
        recommendComic = MinimumComic(remote.recommendComic),
    )
}
