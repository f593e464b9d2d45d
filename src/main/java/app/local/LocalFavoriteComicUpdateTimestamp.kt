/*
 * Room entity keeping one last-update timestamp per comic, keyed by comicId. The secondary
 * constructor copies the comic's id and latestUpdateTimestamp from a FavoriteComicSummary, so the
 * timestamp can be null.
 */
package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary

@Entity
data class LocalFavoriteComicUpdateTimestamp(
    @PrimaryKey val comicId: String,
    val lastUpdateTimestamp: Long?
) {
    constructor(favoriteComicSummary: FavoriteComicSummary) : this(
        comicId = favoriteComicSummary.comic.id,
        lastUpdateTimestamp = favoriteComicSummary.comic.latestUpdateTimestamp
    )
}
