/*
 * Parcelable set of the sign and fortune choices offered to the user, mapped from the remote
 * question by converting every element in list order.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteHoroscopeQuestionV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopeQuestionV2(
    val signs: List<HoroscopeSignV2>,
    val fortunes: List<HoroscopeFortuneV2>,
) : Parcelable {
    constructor(remote: RemoteHoroscopeQuestionV2) : this(
        signs = remote.signs.map { HoroscopeSignV2(it) },
        fortunes = remote.fortunes.map { HoroscopeFortuneV2(it) },
    )
}
