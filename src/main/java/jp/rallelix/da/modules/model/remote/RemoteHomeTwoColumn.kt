/*
 * Holds a titled list of RemoteComicShrink entries, with the scroll type and feature id kept as
 * plain strings.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteHomeTwoColumn(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val scrollType: String,
    val featureId: String,
)
