package jp.rallelix.da.modules.feature.viewer

import analytics.Analytics

// Tracks the event only when every field is present, then runs the callback.
internal class TrackAndInvoke(
    private val type: String?,
    private val argument: String?,
    private val id: String?,
    private val point: String?,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (type != null && argument != null && id != null && point != null) {
            Analytics.TrackEvent(type, argument, id, point).track()
        }
        // The callback runs even when tracking is skipped because a field is null.
        this.callback()
    }
}
