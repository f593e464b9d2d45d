/*
 * Holds a sign's id and type, both as non-null strings.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHoroscopeSignV2(
    val id: String,
    val signType: String,
)
