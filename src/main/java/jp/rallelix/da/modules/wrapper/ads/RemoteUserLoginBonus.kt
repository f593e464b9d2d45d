/*
 * Holds three non-null strings for a login bonus: title, description and image URL.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserLoginBonus(
    val title: String,
    val description: String,
    val imageUrl: String
)
