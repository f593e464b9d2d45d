/*
 * Keeps the fields the search list needs from a ComicShrink, and @Parcelize makes it Parcelable so
 * it fits in a Bundle.
 */
package jp.rallelix.da.modules.feature.search

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchedComic(
    val id: String,
    val title: String,
    val authors: List<String>,
    val image: Image
) : Parcelable {
    /**
     * Authors are flattened to their names. Only the thumbnail URL is carried, so the Image gets
     * width and height 0.
     */
    constructor(comicShrink: ComicShrink) :
        this(
            id = comicShrink.id,
            title = comicShrink.title,
            authors = comicShrink.authors.map { it.name },
            image = Image(
                url = comicShrink.thumbnailImageUrl,
                width = 0,
                height = 0
            )
        )
}
