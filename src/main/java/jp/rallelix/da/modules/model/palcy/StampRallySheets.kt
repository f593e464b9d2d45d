/*
 * Parcelable list of ShrinkStamprallySheet, buildable from a RemoteStampRallySheets.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteStampRallySheets

import kotlinx.parcelize.Parcelize

@Parcelize
data class StampRallySheets(
  val stamprallySheets: List<ShrinkStamprallySheet>,
) : Parcelable {
  /**
   * Wraps each remote sheet with ShrinkStamprallySheet in list order; an empty list stays empty.
   */
  constructor(remote: RemoteStampRallySheets) :
      this(
          stamprallySheets = remote.stamprallySheets.map { ShrinkStamprallySheet(it) },
      )
}
