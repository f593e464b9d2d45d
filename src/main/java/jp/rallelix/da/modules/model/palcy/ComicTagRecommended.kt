/*
 * Pairs a heading with its tags, Parcelable for Android bundles.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteComicTagRecommended

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicTagRecommended(
    val title: String,
    val tags: List<ComicTag>,
) : Parcelable {
    /**
     * Each remote tag passes through ComicTag's constructor, and list order is kept.
     */
    constructor(remote: RemoteComicTagRecommended) : this(
            title = remote.title,
            tags = remote.tags.map { ComicTag(it) },
    )
}
