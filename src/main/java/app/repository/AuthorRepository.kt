/*
 * Loads one author's detail by id, wrapped in Result.
 */
package app.repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.AuthorDetail

interface AuthorRepository {
    suspend fun getAuthorDetail(authorId: String): Result<AuthorDetail>
}
