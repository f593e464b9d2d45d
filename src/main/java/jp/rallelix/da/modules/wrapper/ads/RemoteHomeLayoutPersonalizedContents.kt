/*
 * Data class of two required strings, title and type; neither may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutPersonalizedContents(
    val title: String,
    val type: String
)
