/*
 * Builds the feature screen's UI model from a domain Feature, keeping its title and wrapping each
 * comic in a ComicLineModel in the original order.
 */
package jp.rallelix.da.modules.feature.feature

import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.model.palcy.Feature
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class FeatureModel(val title: String, val comics: ImmutableList<ComicLineModel>) {
    constructor(feature: Feature) : this(
        title = feature.title,
        comics = feature.comics.map { ComicLineModel(it) }.toImmutableList()
    )
}
