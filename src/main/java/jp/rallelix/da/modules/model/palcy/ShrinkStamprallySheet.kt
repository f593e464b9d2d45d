/*
 * Parcelable holder of an id, title and header image URL. The secondary constructor fills them
 * from the matching RemoteShrinkStampRallySheet fields, so instances can go into a Bundle or
 * Intent.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteShrinkStampRallySheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShrinkStamprallySheet(
    val id: String,
    val title: String,
    val headerImageUrl: String,
) : Parcelable {

    constructor(
        remote: RemoteShrinkStampRallySheet,
    ) : this(
        id = remote.id,
        title = remote.title,
        headerImageUrl = remote.headerImageUrl,
    )
}
