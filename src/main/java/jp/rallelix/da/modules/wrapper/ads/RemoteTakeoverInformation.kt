/*
 * Immutable holder of a takeover id string and a Boolean hasPassword flag, compared by value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTakeoverInformation (
    val takeoverId: String,
    val hasPassword: Boolean
)
