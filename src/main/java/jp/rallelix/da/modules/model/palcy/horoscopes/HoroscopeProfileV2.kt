/*
 * Parcelable horoscope profile that combines a sign, its chosen fortunes and a cluster, converted
 * from the remote profile by the secondary constructor.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.HoroscopeCluster
import jp.rallelix.da.modules.model.remote.RemoteHoroscopeProfileV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class HoroscopeProfileV2(
    val sign: HoroscopeSignV2,
    val fortunes: List<HoroscopeFortuneV2>,
    val cluster: HoroscopeCluster,
) : Parcelable {
    constructor(remote: RemoteHoroscopeProfileV2) : this(
        sign = HoroscopeSignV2(remote.sign),
        fortunes = remote.fortunes.map { HoroscopeFortuneV2(it) },
        cluster = HoroscopeCluster(remote.cluster),
    )

    companion object {
        // Placeholder profile with an empty sign, no fortunes and a default cluster.
        // HoroscopeSelectedFortunes.update(profile) returns early for it and changes nothing.
        fun createDefault(): HoroscopeProfileV2 = HoroscopeProfileV2(
            sign = HoroscopeSignV2.empty(),
            fortunes = emptyList(),
            cluster = HoroscopeCluster.createDefault(),
        )
    }
}
