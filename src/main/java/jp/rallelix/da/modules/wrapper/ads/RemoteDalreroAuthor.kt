/*
 * Pairs an author's optional icon URL with a required default icon URL.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDalreroAuthor(
    val iconUrl: String?,
    val defaultIconUrl: String
)
