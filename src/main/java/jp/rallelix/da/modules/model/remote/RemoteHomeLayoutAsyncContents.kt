/*
 * Holds a title and a type, both kept as raw strings, for async layouts.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHomeLayoutAsyncContents(
    val title: String,
    val type: String
)
