/*
 * Parcelable result of a charge that carries only the user's stats.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.ChargesAndroidResponse
import kotlinx.parcelize.Parcelize

/**
 * チャージ結果
 */
@Parcelize
data class ChargesResult(val stats: UserStats) : Parcelable {
    /**
     * Converts the remote stats through the UserStats constructor.
     */
    constructor(remote: ChargesAndroidResponse): this(stats = UserStats(remote.stats))
}
