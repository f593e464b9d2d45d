package tracking

import app.repro.ReproTrackable
import entity.LimitedCoin
import io.repro.android.Repro

/** Tap on a comic of the limited-coin list. */
class LimitedCoinTapTracker(private val limitedCoin: LimitedCoin) : ReproTrackable {
    override fun notifyPermission() {
        Repro.track("【タップ】期間限定コイン作品", mapOf("comic_id" to limitedCoin.comic.id))
    }
}
