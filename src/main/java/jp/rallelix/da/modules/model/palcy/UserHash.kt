/*
 * Parcelable wrapper for an optional hash string, null by default.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserHash(
    val hash: String? = null
) : Parcelable
