/*
 * Builds a parcelable comic summary either from a remote record or from a full Comic, copying each
 * field one to one. On the remote path, counts pass through toInt(), and tags and authors are
 * mapped element by element into ComicTag and AuthorShrink. Every field except id has a default,
 * so a summary can be created from an id alone, with empty text, zero counts, empty lists and a
 * null next-update time.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the primary constructor's properties, so the element
 * types of the tags and authors lists must be parcelable too.
 */
@Parcelize
data class ComicShrink(
    val id: String,
    val title: String = "",
    val ruby: String = "",
    val summary: String = "",
    val publishDate: String = "",
    val publishTimestamp: Long = 0L,
    val thumbnailImageUrl: String = "",
    val updateDay: String = "",
    val totalLike: Int = 0,
    val episodeCount: Int = 0,
    val ticketEpisodeCount: Int = 0,  // チケット対象のエピソードの数
    val tags: List<ComicTag> = emptyList(),
    val nextUpdateTimestamp: Long? = null,
    val authors: List<AuthorShrink> = emptyList(),
    val imageUrl: String = "",
) : Parcelable {

    /**
     * The remote totalLike, episodeCount and ticketEpisodeCount are converted with toInt(), and
     * new lists are built for tags and authors.
     */
    constructor(remote: RemoteComicShrink) : this(
        id = remote.id,
        title = remote.title,
        ruby = remote.ruby,
        summary = remote.summary,
        publishDate = remote.publishDate,
        publishTimestamp = remote.publishTimestamp,
        thumbnailImageUrl = remote.thumbnailImageUrl,
        updateDay = remote.updateDay,
        totalLike = remote.totalLike.toInt(),
        episodeCount = remote.episodeCount.toInt(),
        ticketEpisodeCount = remote.ticketEpisodeCount.toInt(),
        tags = remote.tags.map { ComicTag(it) },
        nextUpdateTimestamp = remote.nextUpdateTimestamp,
        authors = remote.authors.map { AuthorShrink(it) },
        imageUrl = remote.imageUrl)

    /**
     * Only totalLike goes through toInt() here; the episode counts and the tags and authors lists
     * are passed on as the Comic provides them.
     */
    constructor(comic: Comic) : this(
            id = comic.id,
            title = comic.title,
            ruby = comic.ruby,
            summary = comic.summary,
            publishDate = comic.publishDate,
            publishTimestamp = comic.publishTimestamp,
            thumbnailImageUrl = comic.thumbnailImageUrl,
            updateDay = comic.updateDay,
            totalLike = comic.totalLike.toInt(),
            episodeCount = comic.episodeCount,
            ticketEpisodeCount = comic.ticketEpisodeCount,
            tags = comic.tags,
            nextUpdateTimestamp = comic.nextUpdateTimestamp,
            authors = comic.authors,
            imageUrl = comic.imageUrl)
}
