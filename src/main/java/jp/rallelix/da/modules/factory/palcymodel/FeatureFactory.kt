/*
 * Builds a Feature with a placeholder title, no URLs, and comics taken from ComicShrinkFactory's
 * default list. That list is converted to an ImmutableList, because the model requires that type.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.Feature
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object FeatureFactory {
    fun createFeature(
        title: String = "title",
        moreUrl: String? = null,
        imageUrl: String? = null,
        comics: ImmutableList<ComicShrink> = ComicShrinkFactory.createComicShrinkList().toImmutableList()
    ): Feature {
        return Feature(
            title,
            moreUrl,
            imageUrl,
            comics
        )
    }
}
