/*
 * Suspending step that turns on notifications for a comic through the activity's view model and
 * then sets its ticket notification.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Comic

internal class EnableNotificationTask(
    private val activity: ViewerActivity,
    private val comic: Comic,
    private val model: ViewerModel,
) {
    suspend fun run() {
        // Both calls read the ticket summary from the model's comic detail.
        activity.viewModel.enableNotificationComic(comic.id, model.comicDetail().comicTicketSummary)
        activity.viewModel.setComicTicketNotification(activity, comic, model.comicDetail().comicTicketSummary)
    }
}
