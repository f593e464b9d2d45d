/*
 * Author profile data; only iconImageUrl may be null, and snsAccounts may be empty.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAuthor(
        val id: String,
        val name: String,
        val ruby: String,
        val iconImageUrl: String?,
        val description: String,
        val snsAccounts: List<RemoteAuthorSns>
)
