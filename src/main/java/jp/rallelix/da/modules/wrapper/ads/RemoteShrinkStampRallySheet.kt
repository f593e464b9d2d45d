/*
 * Three non-null strings, an id, a title and a header image URL, compared by value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteShrinkStampRallySheet(
    val id: String,
    val title: String,
    val headerImageUrl: String
)
