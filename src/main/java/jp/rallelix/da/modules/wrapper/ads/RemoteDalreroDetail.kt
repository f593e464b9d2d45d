/*
 * Groups a title, a list of authors, an optional author message, the RemoteDalrero posts and an
 * optional lastId.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDalreroDetail(
    val title: String,
    val dalreroAuthors: List<RemoteDalreroAuthor>,
    val authorMessage: String?,
    val fanletters: List<RemoteDalrero>,
    val lastId: String?
)
