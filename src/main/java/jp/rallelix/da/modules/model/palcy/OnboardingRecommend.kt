/*
 * Holds one onboarding recommendation section: a title, its colors kept as the remote strings, and
 * its comics reduced to MinimumComic.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteOnboardingRecommend

data class OnboardingRecommend(
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val comics: List<MinimumComic>
) {
    constructor(remote: RemoteOnboardingRecommend) : this(
        title = remote.title,
        titleColor = remote.titleColor,
        backgroundColor = remote.backgroundColor,
        comics = remote.comics.map { MinimumComic(it) }
    )
}
