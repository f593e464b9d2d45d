/*
 * Parcelable name and value pair that can be filled from a RemoteSortOrder.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteSortOrder

import kotlinx.parcelize.Parcelize

@Parcelize
data class SortOrder(
  val name: String,
  val value: String,
) : Parcelable {
  /**
   * Copies both strings field by field, unchanged.
   */
  constructor(remote: RemoteSortOrder) :
      this(
          name = remote.name,
          value = remote.value,
      )
}
