/*
 * Parcelable result of a yell item exchange: the remaining yell as an Int plus the exchanged item,
 * converted from the response.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.ExchangedYellItemResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExchangeYellItemResult(
    val remainYell: Int,
    val exchangedYellItem: YellItem,
) : Parcelable {
  constructor(remote: ExchangedYellItemResponse) : this(
      remainYell = remote.remainYell.toInt(),
      exchangedYellItem = YellItem(remote.exchangedYellItem)
  )
}
