/*
 * Pairs a comic tag with its comic count, buildable directly from the remote tag record.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteTagSituation

data class TagSituation(
    val tag: ComicTag,
    val comicCount: Int
) {
    constructor(remote: RemoteTagSituation) : this(
        ComicTag(remote.tag),
        remote.comicCount
    )
}
