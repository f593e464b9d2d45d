/*
 * Wraps a single non-null message string in a data class, so two results are equal when their
 * messages match.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTakeoverConfirmResult (
    val message: String
)
