/*
 * Converts a remote fanletter detail response into its model, mapping each fanletter and author to
 * its model type and exposing flags derived from the message and authors.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.wrapper.ads.RemoteDalreroDetail

import model.dalrero.Dalrero
import model.dalrero.DalreroAuthor

data class DalreroDetail(
    val title: String,
    val message: String?,
    val fanletters: List<Dalrero>,
    val authors: List<DalreroAuthor>,
    val nextPagingKey: String?
) {
    val hasMessage: Boolean
        get() = message != null

    /**
     * Only authors with a non-null icon URL count, so this can be false while hasAuthors is true.
     */
    val hasAuthorIcons: Boolean
        get() = iconAuthors.isNotEmpty()

    val iconAuthors: List<DalreroAuthor>
        get() = authors.filter { it.iconUrl != null }

    val hasAuthors: Boolean
        get() = authors.isNotEmpty()

    constructor(remote: RemoteDalreroDetail) : this(
        title = remote.title,
        message = remote.authorMessage,
        fanletters = remote.fanletters.map { Dalrero(it) },
        authors = remote.dalreroAuthors.map { DalreroAuthor(it) },
        nextPagingKey = remote.lastId
    )
}
