/*
 * Single suspending tag search taking a tag id, a list of comic tags and an optional sort order.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.SortOrder
import jp.rallelix.da.modules.model.palcy.TagDetail

/**
 * タグ検索
 */
interface TagSearchApi {
    suspend fun searchTagDetail(
        tagId: String,
        tagIds: List<ComicTag>,
        order: SortOrder?
    ): TagDetail
}
