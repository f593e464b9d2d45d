/*
 * Wraps the list of RemotePropertyHistory entries as one response object.
 */
package jp.rallelix.da.modules.model.remote

data class ProfilePropertyHistoriesResponse(
    val propertyHistories: List<RemotePropertyHistory>
)
