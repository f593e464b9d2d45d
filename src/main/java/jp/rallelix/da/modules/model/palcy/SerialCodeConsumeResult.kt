/*
 * Parcelable result of consuming a serial code, recording whether it carried a gift.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteSerialCodeConsumeResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class SerialCodeConsumeResult(
    val hasGift: Boolean
) : Parcelable {

    /**
     * Copies hasGift straight from the remote result.
     */
    constructor(remote: RemoteSerialCodeConsumeResult) : this(
        hasGift = remote.hasGift
    )
}
