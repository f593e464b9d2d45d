/*
 * Suspending step that unfollows the comic, turns off its notifications and cancels its ticket
 * notification, in that order.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Comic

internal class RemoveFollowAndDisableNotificationTask(
    private val activity: ViewerActivity,
    private val model: ViewerModel,
    private val comic: Comic,
) {
    suspend fun run() {
        activity.viewModel.removeFollow(model)
        activity.viewModel.disableNotificationComic(comic.id)
        // The id here comes from the model's comic detail, not from the comic field.
        activity.viewModel.cancelComicTicketNotification(activity, model.comicDetail().comic.id)
    }
}
