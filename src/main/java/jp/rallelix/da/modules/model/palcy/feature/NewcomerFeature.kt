/*
 * Holds a newcomer feature's title, id and comics, built from its remote form.
 */
package jp.rallelix.da.modules.model.palcy.feature

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteNewcomerFeature

data class NewcomerFeature(
    val title: String,
    val comics: List<ComicShrink>,
    val newcomerFeatureId: String
) {
    /**
     * Each remote comic is wrapped in a ComicShrink in the same order, and an empty remote list
     * gives an empty list.
     */
    constructor(remote: RemoteNewcomerFeature) : this(
        title = remote.title,
        comics = remote.comics.map { ComicShrink(it) },
        newcomerFeatureId = remote.newcomerFeatureId
    )
}
