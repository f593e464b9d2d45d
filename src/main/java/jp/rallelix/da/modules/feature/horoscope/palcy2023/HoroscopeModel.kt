package jp.rallelix.da.modules.feature.horoscope.palcy2023

import jp.rallelix.da.modules.model.palcy.Fortuneteller
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2023Detail

/**
 * 星占いの画面で使われる情報を扱うクラス
 * 星占い周りの文字列や画像だけを持っている
 */
data class HoroscopeModel(
    val fortuneMessage: String,
    val luckyText: String,
    val comicId: String,
    val comicImageUrl: String,
    val comicTitle: String,
    val comicSummary: String,
    val fortuneteller: Fortuneteller?,
) {
    // 実際に表示するデータ
    constructor(detail: HoroscopePalcy2023Detail) : this(
        fortuneMessage = detail.result.fortuneMessage,
        luckyText = detail.result.luckyText,
        comicId = detail.result.recommendComic.id,
        comicImageUrl = detail.result.recommendComic.image.url,
        comicTitle = detail.result.recommendComic.title,
        comicSummary = detail.result.recommendComic.summary,
        fortuneteller = detail.fortuneteller,
    )
}
