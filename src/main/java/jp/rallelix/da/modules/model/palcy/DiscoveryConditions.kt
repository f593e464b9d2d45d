/*
 * Holds one discovery-conditions result as model objects: comic lists, banners, and pickup and
 * full tag lists for genre, category, emotion and situation. The secondary constructor builds each
 * list by mapping the same-named field of a DiscoveryConditionsV4Response, so every list keeps its
 * remote order and length.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import jp.rallelix.da.modules.wrapper.ads.DiscoveryConditionsV4Response

data class DiscoveryConditions(
    val mostlySearchComics: List<MinimumComic>,
    val completedComics: List<ComicCompleted>,
    val banners: List<HomeBanner>,
    val genreTags: List<TagPickup>,
    val genreAllTags: List<TagGenre>,
    val categoryTags: List<TagPickup>,
    val categoryAllTags: List<TagGenre>,
    val emotionTags: List<TagPickup>,
    val emotionAllTags: List<TagGenre>,
    val situationTags: List<ComicTag>,
    val situationAllTags: List<TagSituation>,
    val shortStoryComics: List<MinimumComic>
) {
    /**
     * Genre, category and emotion pickups share the TagPickup type and are told apart only by the
     * PickupType passed here. Situation pickups become ComicTag with no type. An empty remote list
     * gives an empty model list.
     */
    constructor(remote: DiscoveryConditionsV4Response) : this(
        remote.mostlySearchComics.map { MinimumComic(it) },
        remote.completedComics.map { ComicCompleted(it) },
        remote.banners.map { HomeBanner(it) },
        remote.genreTags.map { TagPickup(it, TagPickup.PickupType.GENRE) },
        remote.genreAllTags.map { TagGenre(it) },
        remote.categoryTags.map { TagPickup(it, TagPickup.PickupType.CATEGORY) },
        remote.categoryAllTags.map { TagGenre(it) },
        remote.emotionTags.map { TagPickup(it, TagPickup.PickupType.EMOTION) },
        remote.emotionAllTags.map { TagGenre(it) },
        remote.situationTags.map { ComicTag(it) },
        remote.situationAllTags.map { TagSituation(it) },
        remote.shortStoryComics.map { MinimumComic(it) }
    )
}
