/*
 * Fetches the comics for one tag on the IO dispatcher and wraps the service response in TagDetail.
 */
package jp.rallelix.da.modules.repository.palcy

import api.TagApi
import app.repository.TagSearchApi
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.SortOrder
import jp.rallelix.da.modules.model.palcy.TagDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagDetailRepository(private val service: TagApi) : TagSearchApi {
    override suspend fun searchTagDetail(
        tagId: String,
        tagIds: List<ComicTag>,
        order: SortOrder?
    ): TagDetail {
        return withContext(Dispatchers.IO) {
            // Names are joined with commas, so tags A and B give "A,B". An empty list gives an
            // empty string, and a null order is passed on as null.
            val str = tagIds.joinToString(separator = ",") { it.name }
            TagDetail(service.getTagComics(tagId, order?.value, str))
        }
    }
}
