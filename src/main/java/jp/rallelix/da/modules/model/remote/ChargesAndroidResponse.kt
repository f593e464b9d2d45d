/*
 * Response wrapper whose only field is the user's RemoteUserStats.
 */
package jp.rallelix.da.modules.model.remote

data class ChargesAndroidResponse (val stats: RemoteUserStats)
