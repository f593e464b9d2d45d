/*
 * Parcelable key-value pair of yell information, copied field by field from a KeyValue response.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.KeyValue
import kotlinx.parcelize.Parcelize

/**
 * エール情報のkey-value
 */
@Parcelize
data class YellInformation(
    val key: String,
    val value: String
) : Parcelable {
    /**
     * Copies key and value without changing them.
     */
    constructor(remote: KeyValue) : this(
        key = remote.key,
        value = remote.value
    )
}
