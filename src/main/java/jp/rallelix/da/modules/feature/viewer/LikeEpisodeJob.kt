package jp.rallelix.da.modules.feature.viewer

internal class LikeEpisodeJob(
    private val activity: ViewerActivity,
    private val model: ViewerModel,
) {
    /**
     * Always passes like = true; this job never removes a like.
     */
    suspend fun run() {
        // The first parameter keeps its default value.
        activity.likeEpisode(model = model, like = true)
    }
}
