/*
 * Holds one onboarding recommendation section: a title, its colors kept as strings, and its
 * comics. The secondary constructor copies an OnboardingRecommend, keeping only each comic's id
 * and small image URL.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.compose.ui.graphics.Color
import javax.annotation.concurrent.Immutable
import jp.rallelix.da.modules.model.palcy.OnboardingRecommend
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class OnboardingRecommendScreenModel(
    val title: String,
    val titleColorString: String,
    val backgroundColorString: String,
    val comics: ImmutableList<RecommendComic>
) {
    /**
     * Parsed again on each read, and parseColor throws IllegalArgumentException when the string is
     * neither a #RRGGBB or #AARRGGBB form nor a known color name.
     */
    val titleColor: Color
        get() = Color(android.graphics.Color.parseColor(titleColorString))

    val backgroundColor: Color
        get() = Color(android.graphics.Color.parseColor(backgroundColorString))

    constructor(model: OnboardingRecommend) : this(
        title = model.title,
        titleColorString = model.titleColor,
        backgroundColorString = model.backgroundColor,
        comics = model.comics.map {
            RecommendComic(
                it.id,
                it.smallImage.url
            )
        }.toImmutableList()
    )
}
