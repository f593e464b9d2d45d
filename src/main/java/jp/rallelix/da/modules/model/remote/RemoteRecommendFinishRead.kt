/*
 * Holds a titled list of comics together with an integer type value.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteRecommendFinishRead(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val type: Int,
)
