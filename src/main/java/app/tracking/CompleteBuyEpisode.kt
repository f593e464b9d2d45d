/*
 * Records a completed episode purchase for AppsFlyer and Repro. The secondary constructor flattens
 * an EpisodeBuyResult into plain fields. trackTo sends a use_coin event only when the eligibility
 * was ENOUGH_COIN, while notifyPermission reports a view-content event to Repro.
 */
package app.tracking

import android.content.Context
import app.repro.ReproTrackable
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import com.appsflyer.AppsFlyerLib
import io.repro.android.Repro
import io.repro.android.tracking.ViewContentProperties
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.ReadEligibility

/**
 * userPurchaseStatus is private and used only to gate trackTo, yet as a primary-constructor
 * parameter it still counts in equals and hashCode.
 */
data class CompleteBuyEpisode(
    val comicId: String,
    val comicTitle: String,
    val episodeId: String,
    val episodeTitle: String,
    val purchaseCoin: Int,
    val isRead: Boolean,
    private val userPurchaseStatus: ReadEligibility
) : AppsFlyerTrackingEvent, ReproTrackable {
    constructor(
        buyResult: EpisodeBuyResult,
        userPurchaseStatus: ReadEligibility
    ) : this(
        buyResult.comic.id,
        buyResult.comic.title,
        buyResult.episode.id,
        buyResult.episode.title,
        buyResult.episode.purchaseCoin,
        isRead = buyResult.episode.userEpisode?.isRead == true,
        userPurchaseStatus
    )

    override fun trackTo(
        context: Context,
        instance: AppsFlyerLib
    ) {
        // Any other eligibility returns before logging, so AppsFlyer receives nothing for that
        // purchase.
        if (userPurchaseStatus != ReadEligibility.ENOUGH_COIN) return
        instance.logEvent(
            context,
            "use_coin",
            mapOf(
                "amount" to purchaseCoin,
                "comicId" to comicId,
                "comicTitle" to comicTitle,
                "episodeId" to episodeId,
                "episodeTitle" to episodeTitle,
                "is_read" to isRead
            )
        )
    }

    override fun notifyPermission() {
        // The properties carry only the episode title as the content name, and the episode id is
        // passed as the content id.
        val properties = ViewContentProperties().apply {
            this.setContentName(episodeTitle)
        }
        Repro.trackViewContent(episodeId, properties)
    }

}
