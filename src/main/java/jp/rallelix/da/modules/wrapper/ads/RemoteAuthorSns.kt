/*
 * Pairs an SNS type string with its RemoteLink in one immutable value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAuthorSns(
    val snsType: String,
    val link: RemoteLink,
)
