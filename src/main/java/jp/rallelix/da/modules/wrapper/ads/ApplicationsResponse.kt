/*
 * Wraps the list of RemoteApplication records returned in one response.
 */
package jp.rallelix.da.modules.wrapper.ads

data class ApplicationsResponse(
    val applications: List<RemoteApplication>,
)
