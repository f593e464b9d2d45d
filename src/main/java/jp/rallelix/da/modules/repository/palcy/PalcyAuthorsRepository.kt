/*
 * Fetches author details from the API on the IO dispatcher and keeps each successful result in a
 * map that lives in the companion, so every instance shares it. When a fetch fails, the last
 * stored detail for that id, or null, is returned together with the exception.
 * getAuthorDetailCache reads that map first and goes to the network only when nothing is stored.
 */
package jp.rallelix.da.modules.repository.palcy

import api.AuthorApi
import app.repository.AuthorRepository
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.AuthorDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PalcyAuthorsRepository(private val authorService: AuthorApi) : AuthorRepository {
    companion object {
        /**
         * Each read and write of this map is synchronized on the map itself, because callers may
         * run on different threads.
         */
        private val authorDetailCaches: HashMap<String, AuthorDetail> = hashMapOf()
    }

    override suspend fun getAuthorDetail(authorId: String): Result<AuthorDetail> {
        return withContext(Dispatchers.IO) {
            try {
                val detail = authorService.getAuthorDetail(authorId).let { AuthorDetail(it) }
                synchronized(authorDetailCaches) { authorDetailCaches[authorId] = detail }
                Result(detail)
            } catch (e: Exception) {
                // This lookup can return a stale detail from an earlier success, or null if this
                // author was never fetched.
                Result(synchronized(authorDetailCaches) { authorDetailCaches[authorId] }, e)
            }
        }
    }

    suspend fun getAuthorDetailCache(authorId: String): Result<AuthorDetail> {
        // A stored entry is returned as is and is never refreshed here.
        val cache = synchronized(authorDetailCaches) { authorDetailCaches[authorId] }
        if (cache != null) {
            return Result(cache)
        }
        return  getAuthorDetail(authorId)
    }
}
