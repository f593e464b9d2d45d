/*
 * Holds a tag's id and name, copied unchanged from the remote tag, and is Parcelable for Android
 * bundles.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteComicTag

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicTag(
    val id: String,
    val name: String,
) : Parcelable {

    constructor(remote: RemoteComicTag) : this(
            id = remote.id,
            name = remote.name,
    )
}
