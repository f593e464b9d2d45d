/*
 * Turns a Comic into a share request: invoke returns at once and launches a coroutine in the given
 * scope that runs ShareComicJob, which calls the activity's suspending shareComic.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Comic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComicShareHandler(
    private val scope: CoroutineScope,
    private val activity: ViewerActivity,
) : (Comic) -> Unit {
    override fun invoke(comic: Comic) {
        // A launch is needed because invoke cannot suspend; cancelling the scope also cancels a
        // share that has not finished.
        scope.launch {
            ShareComicJob(activity, comic).run()
        }
    }
}
