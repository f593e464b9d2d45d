/*
 * Pairs a RemoteComicShrink with a label string, and equality compares both fields.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteComicCompleted(
    val comic: RemoteComicShrink,
    val label: String
)
