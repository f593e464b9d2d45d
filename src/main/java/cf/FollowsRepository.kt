package cf

import app.repository.FavoriteComicRepository
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import jp.rallelix.da.modules.model.palcy.FollowComicsDetail

/**
 * The follows of another version over the tree's FavoriteComicRepository: the followed comics are
 * the favourites, newest update first. Each fetch answers its value or the error it met.
 */
class FollowsRepository(private val favoriteComicRepository: FavoriteComicRepository) {
    class Result<T>(val data: T? = null, val error: Throwable? = null) {
        val isSuccess: Boolean get() = error == null
    }

    private suspend fun <T> fetch(block: suspend () -> T): Result<T> =
        try { Result(block()) } catch (e: Exception) { Result(error = e) }

    suspend fun fetchAllComics(): Result<List<FollowComicSummary>> = fetch {
        favoriteComicRepository.getFavoriteComics(ComicAction.UPDATE).map { FollowComicSummary(it) }
    }

    suspend fun fetchDetail(): Result<FollowComicsDetail> = fetch {
        val detail = favoriteComicRepository.getFavoriteComicsLimited(ComicAction.UPDATE)
        FollowComicsDetail(detail.favoriteComics.map { FollowComicSummary(it) }, null, detail.allFavoriteComicCount.toInt())
    }

    /** The detail with the comics that have a new update highlighted. */
    suspend fun fetchDetailHighlight(): Result<FollowComicsDetail> = fetch {
        fetchDetail().let { it.error?.let { e -> throw e }; it.data!! }
            .let { d -> d.copy(followComics = d.followComics.map { it.copy(hasHighlight = it.hasNewUpdate) }) }
    }

    suspend fun refreshFollows() = favoriteComicRepository.updateFavoriteComicsUpdateTimestamp()
}
