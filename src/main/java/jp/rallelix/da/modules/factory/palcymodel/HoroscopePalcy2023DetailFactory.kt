/*
 * Builds a horoscope detail from fixed sample text by pairing a result with a fortuneteller
 * profile. The result's recommended comic comes from MinimumComicFactory at index 0. Callers can
 * replace either part through the default arguments of createDetail.
 */
package jp.rallelix.da.modules.factory.palcymodel

import horoscope.HoroscopePalcy2023Result as HoroscopeResult
import jp.rallelix.da.modules.model.palcy.Fortuneteller
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2023Detail

object HoroscopePalcy2023DetailFactory {
    fun createDetail(
        result: HoroscopeResult = createResult(),
        fortuneteller: Fortuneteller = createFortuneteller()
    ) = HoroscopePalcy2023Detail(result, fortuneteller)

    /**
     * The icon URL defaults to empty, so the sample profile carries no image.
     */
    private fun createFortuneteller(
        name: String = "星野みどり",
        description: String = "占い師。四柱推命、占星術、九星気学等を用いて鑑定・執筆を行う。『2021年上半期  12星座別あなたの運勢』(幻冬舎)など著書・連載多数。LINE占い、Yahoo!占いでもコンテンツ展開中。",
        iconImageUrl: String = ""
    ) = Fortuneteller(
        name = name,
        description = description,
        iconImageUrl = iconImageUrl
    )

    /**
     * Each call builds a fresh recommended comic, because Kotlin evaluates default expressions on
     * every call.
     */
    private fun createResult(
        fortuneMessage: String = "冒険心が高まる一方で、実は地に足のついた発想こそが周囲に求められる星回り。「やりたいこと」を大事にするためにも、まずは「やるべきこと」を最優先にしましょう。",
        luckyText: String = "大きなスーツケースを持った人",
        recommendComic: MinimumComic = MinimumComicFactory.createMinimumComic(0)
    ) = HoroscopeResult(
        fortuneMessage = fortuneMessage,
        luckyText = luckyText,
        recommendComic = recommendComic
    )
}
