/*
 * Assembles a DiscoveryConditions value by filling every list from the matching sibling factories.
 * Each default argument is evaluated anew on every call, so lists are rebuilt each time and never
 * shared between results. Pickup lists are tagged with their own PickupType, while the three "all"
 * genre lists are separate TagGenre lists built with identical defaults. The arguments go to the
 * constructor by position, so their order must match the model's constructor.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicCompleted
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.DiscoveryConditions
import jp.rallelix.da.modules.model.palcy.TagGenre
import jp.rallelix.da.modules.model.palcy.TagPickup
import jp.rallelix.da.modules.model.palcy.TagSituation
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner

object DiscoveryConditionsFactory {
    fun createDiscoveryConditions(
        mostlySearchComics: List<MinimumComic> = MinimumComicFactory.createMinimumComicList(),
        completedComics: List<ComicCompleted> = ComicCompletedFactory.createComicCompletedList(),
        banners: List<HomeBanner> = HomeBannerFactory.createHomeBannerList(),
        genreTags: List<TagPickup> = TagPickupFactory.createTagPickupList(
            type = TagPickup.PickupType.GENRE
        ),
        genreAllTags: List<TagGenre> = TagGenreFactory.createTagGenreList(),
        categoryTags: List<TagPickup> = TagPickupFactory.createTagPickupList(
            type = TagPickup.PickupType.CATEGORY
        ),
        categoryAllTags: List<TagGenre> = TagGenreFactory.createTagGenreList(),
        emotionTags: List<TagPickup> = TagPickupFactory.createTagPickupList(
            type = TagPickup.PickupType.EMOTION
        ),
        emotionAllTags: List<TagGenre> = TagGenreFactory.createTagGenreList(),
        situationAllTags: List<TagSituation> = TagSituationFactory.createTagSituationList(),
        situationTags: List<ComicTag> = ComicTagFactory.createComicTagShortnameList(),
        shortStoryComics: List<MinimumComic> = MinimumComicFactory.createMinimumComicList(),
    ): DiscoveryConditions {
        return DiscoveryConditions(
            mostlySearchComics,
            completedComics,
            banners,
            genreTags,
            genreAllTags,
            categoryTags,
            categoryAllTags,
            emotionTags,
            emotionAllTags,
            situationTags,
            situationAllTags,
            shortStoryComics,
        )
    }
}
