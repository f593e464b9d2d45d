/*
 * Parcelable episode record holding ids, titles, author details, image URLs, publish date and
 * purchase terms, built field by field from a RemoteEpisodeShrink so it can travel between Android
 * components.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeShrink
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeShrink(
    val id: String,
    val comicId: String,
    val numberingTitle: String,
    val title: String,
    val author: String,
    val authorProfileImageUrl: String?,
    val authorComment: String?,
    val imageUrl: String,
    val endHeaderImageUrl: String,
    val publishDate: String,
    val purchaseType: PaymentMethod,
    val purchaseCoin: Int,
    val label: String,
) : Parcelable {
  /**
   * The purchase type string is uppercased and matched exactly against PaymentMethod constant
   * names; if nothing matches, PaymentMethod.default is used, so an unknown server value never
   * fails. For example, "coin" becomes "COIN" and picks a constant with that name if there is one.
   */
  constructor(remote: RemoteEpisodeShrink) : this(
      id = remote.id,
      comicId = remote.comicId,
      numberingTitle = remote.numberingTitle,
      title = remote.title,
      author = remote.author,
      authorProfileImageUrl = remote.authorProfileImageUrl,
      authorComment = remote.authorComment,
      imageUrl = remote.imageUrl,
      endHeaderImageUrl = remote.endHeaderImageUrl,
      publishDate = remote.publishDate,
      purchaseType = remote.purchaseType.uppercase().let { name -> PaymentMethod.values().firstOrNull { it.name == name } ?: PaymentMethod.default },
      purchaseCoin = remote.purchaseCoin.toInt(),
      label = remote.label,
  )

  companion object
}
