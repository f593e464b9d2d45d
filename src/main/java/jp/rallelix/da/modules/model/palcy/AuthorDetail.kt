/*
 * Holds an author with their comics and products, built from a RemoteAuthorDetail by converting
 * each part.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteAuthorDetail
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorDetail(
  val author: Author,
  val comics: List<ComicShrink>,
  val products: List<AuthorProduct>
) : Parcelable {

  constructor(remote: RemoteAuthorDetail) : this(
    Author(remote.author),
    remote.comics.map { ComicShrink(it) },
    remote.products.map { AuthorProduct(it) }
  )

  /**
   * True only when the description has text other than whitespace.
   */
  val hasInformation: Boolean
    get() {
      return author.description.isNotBlank()
    }

  /**
   * Returns new lists sorted by id in ascending order. The stored lists keep their original order.
   */
  fun getSortedComics(): List<ComicShrink> = comics.sortedBy { it.id }
  fun getSortedProducts(): List<AuthorProduct> = products.sortedBy { it.id }
}
