/*
 * Both fields are nullable, so callers must handle a missing name or a missing tag list.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTagFilter (
    val name: String?,
    val tags: List<RemoteComicTag>?
)
