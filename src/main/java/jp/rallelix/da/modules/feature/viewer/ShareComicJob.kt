/*
 * Carries one Comic and, when run, suspends until the activity's shareComic call for it returns.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Comic

internal class ShareComicJob(
    private val activity: ViewerActivity,
    private val comic: Comic,
) {
    suspend fun run() {
        activity.shareComic(comic)
    }
}
