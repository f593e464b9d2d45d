/*
 * Holds one property history entry, in which only description and expiredAt may be null.
 */
package jp.rallelix.da.modules.model.remote

import java.util.Date

data class RemotePropertyHistory(
    val item: String,
    val description: String?,
    val consumed: String,
    val expiredAt: Date?,
    val gotAt: Date,
)
