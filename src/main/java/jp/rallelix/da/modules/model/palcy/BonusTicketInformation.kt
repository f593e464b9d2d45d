/*
 * Parcelable key-value entry of bonus ticket information, where either side may be null.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusTicketInformation(
    val key: String?,
    val value: String?
) : Parcelable
