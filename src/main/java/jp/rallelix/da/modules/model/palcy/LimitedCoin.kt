/*
 * Parcelable coin amount with a comic count, both defaulting to zero.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LimitedCoin(
    val amount: Int = 0,
    val comicCount: Int = 0
) : Parcelable
