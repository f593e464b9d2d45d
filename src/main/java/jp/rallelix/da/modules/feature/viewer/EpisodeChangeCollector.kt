/*
 * Watches episode changes; an event raised by another viewer activity passes a close-this-viewer
 * callback to the view model.
 */
package jp.rallelix.da.modules.feature.viewer

import event.EpisodeChangeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * エピソードの切り替えを監視するクラス
 */
internal class EpisodeChangeCollector<T>(private val activity: ViewerActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-EpisodeChangeEvent values throw ClassCastException.
        onEpisodeChanged(value as EpisodeChangeEvent)
    }

    suspend fun onEpisodeChanged(event: EpisodeChangeEvent) {
        if (event.activity != activity) {
            activity.viewModel.openedNextEpisode(CloseViewerAction(activity))
        }
    }
}
