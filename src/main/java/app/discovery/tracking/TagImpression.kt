/*
 * Logs one tag impression on the discovery screen to Firebase Analytics, sending the tag's ID,
 * name and category, where the category is a nested enum limited to four kinds.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TagImpression(val tagId: String, val tagName: String, val tagCategory: TagCategory) : TrackingEvent, FirebaseTrackable {
    enum class TagCategory {
        GENRE,         // ジャンル
        CATEGORY,      // カテゴリ
        EMOTION,       // 感情
        SITUATION,     // シチュエーション
    }

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // The category is sent as its lowercased enum name, so SITUATION goes out as "situation",
        // and renaming a constant changes the logged value.
        instance.logEvent(AnalyticsEvent.DISCOVERY_IMPRESSION_TAG.key, bundleOf(
                ParamKey.TAG_ID.key to tagId,
                ParamKey.TAG_NAME.key to tagName,
                ParamKey.TAG_CATEGORY.key to tagCategory.name.lowercase()
        ))
    }

    override fun toString(): String =
        "ImpressionDiscoveryTag(tagId=$tagId, tagName=$tagName, tagCategory=$tagCategory)"
}
