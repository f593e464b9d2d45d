/*
 * Lists the coin history kinds, whose ordinals set the pager positions; UNKNOWN is the default and
 * is left out of the adapter's page count.
 */
package jp.rallelix.da.modules.feature.history.coin

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CoinHistoryType : Parcelable {
    PURCHASE,
    EXPENSE,
    UNKNOWN,
    ;

    companion object : EnumWithDefault<CoinHistoryType> {
        override val default: CoinHistoryType
            get() = UNKNOWN
    }
}
