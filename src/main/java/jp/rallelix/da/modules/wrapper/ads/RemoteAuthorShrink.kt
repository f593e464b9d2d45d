/*
 * Immutable author record with an id, name, ruby, description and an icon image URL that may be
 * null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAuthorShrink(
    val id: String,
    val name: String,
    val ruby: String,
    val iconImageUrl: String?,
    val description: String,
)
