/*
 * Immutable pairing of a comic ID with its image URL.
 */
package jp.rallelix.da.modules.feature.onboarding

import javax.annotation.concurrent.Immutable

@Immutable
data class RecommendComic(
    val comicId: String,
    val imageUrl: String,
)
