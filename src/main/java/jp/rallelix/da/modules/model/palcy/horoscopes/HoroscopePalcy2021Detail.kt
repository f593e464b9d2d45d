/*
 * Bundles horoscope detail data (profile, result, monthly comic, fortuneteller and question),
 * combining a detail response with a separately supplied question response.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.Fortuneteller
import jp.rallelix.da.modules.model.remote.RemoteHoroscopePalcy2021Detail
import jp.rallelix.da.modules.model.remote.RemoteHoroscopeQuestionV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopePalcy2021Detail(
    val profile: HoroscopeProfileV2?,
    val result: HoroscopePalcy2021Result?,
    val monthlyHoroscopeComic: ComicShrink?,
    val fortuneteller: Fortuneteller,
    val question: HoroscopeQuestionV2
) : Parcelable {
    /**
     * Profile, result and comic stay null when the remote field is null, while fortuneteller and
     * question are always converted, so the caller must pass a question object alongside the
     * detail.
     */
    constructor(
        remote: RemoteHoroscopePalcy2021Detail,
        remoteQuestion: RemoteHoroscopeQuestionV2
    ) : this(
        profile = remote.profile?.let(::HoroscopeProfileV2),
        result = remote.result?.let(::HoroscopePalcy2021Result),
        monthlyHoroscopeComic = remote.monthlyHoroscopeComic?.let(::ComicShrink),
        fortuneteller = Fortuneteller(remote.fortuneteller),
        question = HoroscopeQuestionV2(remoteQuestion)
    )
}
