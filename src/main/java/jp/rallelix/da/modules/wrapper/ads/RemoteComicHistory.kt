/*
 * Both fields default to empty values, an empty title and an empty list, so either can be omitted.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicHistory(
    val title: String = "",
    val comics: List<RemoteComicShrink> = listOf(),
)
