/*
 * Parcelable author model. The secondary constructor copies a RemoteAuthor field by field and
 * converts each SNS account through AuthorSns. The defaults give an empty author with no icon.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteAuthor
import kotlinx.parcelize.Parcelize

@Parcelize
data class Author(
  val id: String = "",
  val name: String = "",
  val ruby: String = "",
  val iconImageUrl: String? = null,
  val description: String = "",
  val snsAccounts: List<AuthorSns> = emptyList()
) : Parcelable {
  constructor(remote: RemoteAuthor) : this(
    remote.id,
    remote.name,
    remote.ruby,
    remote.iconImageUrl,
    remote.description,
    remote.snsAccounts.map { AuthorSns(it) }
  )
}
