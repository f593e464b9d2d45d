/*
 * Renders RecommendComicItem from the comic fields of one sample model, passing the summary as the
 * description and a click callback that does nothing.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 星占いで出力されたおすすめ作品
 */
object RecommendComicItemAltLambda {

    @Composable
    fun Content() {
        // Holding one model keeps all four comic arguments from the same instance.
        val horoscope = createHoroscopeModel()
        RecommendComicItem(
            modifier = Modifier,
            comicId = horoscope.comicId,
            comicImageUrl = horoscope.comicImageUrl,
            comicTitle = horoscope.comicTitle,
            comicDescription = horoscope.comicSummary,
            openComic = { },
        )
    }

}
