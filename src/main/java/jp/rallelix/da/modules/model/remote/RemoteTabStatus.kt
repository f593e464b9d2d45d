/*
 * Holds an optional follow timestamp, which is null unless a value is passed.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteTabStatus(
    val followLastUpdatedTimestamp: Long? = null
)
