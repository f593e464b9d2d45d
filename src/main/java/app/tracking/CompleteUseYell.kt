/*
 * Reports to Repro that a yell item was exchanged, sending the exchanged item's id and name taken
 * from the result.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult

data class CompleteUseYell(
    private val result: ExchangeYellItemResult
) : TrackingEvent, ReproTrackable {
    override fun notifyPermission() {
        Repro.track(
            "【完了】エール利用",
            mapOf(
                "yell_item_id" to result.exchangedYellItem.id,
                "yell_item_name" to result.exchangedYellItem.name,
            )
        )
    }
}
