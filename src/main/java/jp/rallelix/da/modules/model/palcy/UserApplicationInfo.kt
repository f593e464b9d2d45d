/*
 * Parcelable key/value pair copied from a remote KeyValue; either part may be null, and both are
 * kept private.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.KeyValue

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserApplicationInfo(
    private val key: String?,
    private val value: String?,
) : Parcelable {
    constructor(remote: KeyValue) : this(
        key = remote.key,
        value = remote.value,
    )
}
