/*
 * Holds a fortuneteller's name, description and icon image URL, all as non-null strings.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFortuneteller(
    val name: String,
    val description: String,
    val iconImageUrl: String,
)
