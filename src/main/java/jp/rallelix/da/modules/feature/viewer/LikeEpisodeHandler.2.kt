package jp.rallelix.da.modules.feature.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LikeEpisodeHandler(
    private val scope: CoroutineScope,
    private val activity: ViewerActivity,
) : (ViewerModel) -> Unit {
    /**
     * Every call launches its own job, so repeated calls send repeated likes.
     */
    override fun invoke(model: ViewerModel) {
        scope.launch {
            LikeEpisodeJob(activity, model).run()
        }
    }
}
