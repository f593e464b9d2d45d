package jp.rallelix.da.modules.feature.search.discovery

import jp.rallelix.da.modules.model.palcy.ComicCompleted
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.DiscoveryConditions
import jp.rallelix.da.modules.model.palcy.TagGenre
import jp.rallelix.da.modules.model.palcy.TagPickup
import jp.rallelix.da.modules.model.palcy.TagSituation
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * ディスカバリーページのモデル
 * @property mostlySearchComics よく検索されている作品
 * @property completedComics 完結済み作品
 * @property banners バナー
 * @property genreTags ジャンルタグ
 * @property genreAllTags 全ジャンルタグ
 * @property categoryTags カテゴリタグ
 * @property emotionTags 感情タグ
 * @property emotionAllTags 全感情タグ
 * @property situationTags シチュエーションタグ
 * @property situationAllTags 全シチュエーションタグ
 * @property shortStoryComics 短編作品
 */
data class DiscoveryModel(
    val mostlySearchComics: ImmutableList<MinimumComic>,
    val completedComics: ImmutableList<ComicCompleted>,
    val banners: ImmutableList<HomeBanner>,
    val genreTags: ImmutableList<TagPickup>,
    val genreAllTags: ImmutableList<TagGenre>,
    val categoryTags: ImmutableList<TagPickup>,
    val emotionTags: ImmutableList<TagPickup>,
    val emotionAllTags: ImmutableList<TagGenre>,
    val situationTags: ImmutableList<ComicTag>,
    val situationAllTags: ImmutableList<TagSituation>,
    val shortStoryComics: ImmutableList<MinimumComic>
) {

    /**
     * ディスカバリーページのモデル
     */
    constructor(conditions: DiscoveryConditions): this(
        mostlySearchComics = conditions.mostlySearchComics.toImmutableList(),
        completedComics = conditions.completedComics.toImmutableList(),
        banners = conditions.banners.toImmutableList(),
        genreTags = conditions.genreTags.toImmutableList(),
        genreAllTags = conditions.genreAllTags.toImmutableList(),
        categoryTags = conditions.categoryTags.toImmutableList(),
        emotionTags = conditions.emotionTags.toImmutableList(),
        emotionAllTags = conditions.emotionAllTags.toImmutableList(),
        situationTags = conditions.situationTags.toImmutableList(),
        situationAllTags = conditions.situationAllTags.toImmutableList(),
        shortStoryComics = conditions.shortStoryComics.toImmutableList()
    )
}
