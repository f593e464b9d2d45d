/*
 * Parcelable model of one horoscope result, filled from the remote response through the secondary
 * constructor so it can travel between Android components.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.remote.RemoteHoroscopePalcy2021Result
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopePalcy2021Result(
    val sign: HoroscopeSignV2,
    val title: String,
    val message: String,
    val fortuneWordTitle: String,
    val fortuneWordMessage: String,
    val recommendComics: List<ComicShrink>,
) : Parcelable {
    /**
     * Text fields are copied directly, while the sign and every recommended comic are converted
     * into their model types, keeping the comic order.
     */
    constructor(remote: RemoteHoroscopePalcy2021Result) : this(
        sign = HoroscopeSignV2(remote.sign),
        title = remote.title,
        message = remote.message,
        fortuneWordTitle = remote.fortuneWordTitle,
        fortuneWordMessage = remote.fortuneWordMessage,
        recommendComics = remote.recommendComics.map { ComicShrink(it) },
    )
}
