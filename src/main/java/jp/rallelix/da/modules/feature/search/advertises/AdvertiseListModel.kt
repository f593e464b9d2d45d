/*
 * Holds the immutable UI data for the advertise list: pickup comics and comic line models, built
 * from repository content by the secondary constructor.
 */
package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.model.palcy.comic.AdvertiseContents
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class AdvertiseListModel(
    val pickups: ImmutableList<ComicAdvertised>,
    val comicLineModels: ImmutableList<ComicLineModel>,
) {
    /**
     * Keeps pickupComics unchanged and maps each entry of comics to a ComicLineModel in order;
     * empty inputs give empty lists.
     */
    constructor(contents: AdvertiseContents) : this(
        pickups = contents.pickupComics.toImmutableList(),
        comicLineModels = contents.comics.map { ComicLineModel(it) }.toImmutableList(),
    )
}
