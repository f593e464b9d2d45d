/*
 * Holds a single non-null url string, with data-class value equality.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSkyflagAppReward(
        val url: String
)
