/*
 * Parcelable holder of a single reward URL, built from a RemoteAppReward.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteAppReward
import kotlinx.parcelize.Parcelize

/**
 * アプリ全体への影響のある報酬。
 */
@Parcelize
data class AppReward(val url: String) : Parcelable {
    constructor(remote: RemoteAppReward): this(url = remote.url)
}
