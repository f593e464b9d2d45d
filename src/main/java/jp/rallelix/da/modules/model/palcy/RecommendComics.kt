/*
 * Parcelable recommendation group holding a title, its shrunk comics and an integer type,
 * buildable straight from a remote finish-read recommendation.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteRecommendFinishRead
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendComics constructor(
        val title: String = "",
        val comics: List<ComicShrink> = listOf(),
        val type: Int = -1,
) : Parcelable {

    /**
     * Maps each remote comic through ComicShrink, keeping list order; title and type are taken as
     * they are.
     */
    constructor(remote: RemoteRecommendFinishRead) : this(
            title = remote.title,
            comics = remote.comics.map { ComicShrink(it) },
            type = remote.type,
    )
}
