/*
 * Records that an episode was read to the end by sending one event to AppsFlyer and one to
 * Firebase Analytics from the same comic and episode. Each tracker has its own override, so the
 * AppsFlyer event carries titles while the Firebase event carries only the two ids.
 */
package app.tracking

import android.content.Context
import androidx.core.os.bundleOf
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class CompleteFinishReadEpisode(
    private val comic: Comic,
    private val episode: Episode
) : AppsFlyerTrackingEvent, FirebaseTrackable {
    override fun trackTo(context: Context, instance: AppsFlyerLib) {
        // Uses camelCase keys written inline, unlike the Firebase event, which takes its keys from
        // ParamKey.
        instance.logEvent(
            context,
            "finish_read",
            mapOf(
                "comicId" to comic.id,
                "comicTitle" to comic.title,
                "episodeId" to episode.id,
                "episodeTitle" to episode.title
            )
        )
    }

    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.VIEWER_FINISH_READ.key,
            bundleOf(
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.EPISODE_ID.key to episode.id
            )
        )
    }
}
