/*
 * Parcelable win flag and optional message, both defaulting to false and null.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserApplicationWinStatus(
    val hasWinApplication: Boolean = false,
    val winApplicationMessage: String? = null,
) : Parcelable
