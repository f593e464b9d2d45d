/*
 * Shows RecommendComicItem for the recommended comic of a sample model, passing its summary as the
 * description and a no-op openComic callback.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 星占いで出力されたおすすめ作品
 */
object RecommendComicItemLambda {

    @Composable
    fun Content() {
        // One model instance supplies the id, image URL, title and summary together.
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
