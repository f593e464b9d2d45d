package actions

import android.app.Activity

/** Opens the rankings (RankingActivity.start): the activity that starts them. */
data class OpenRankingAction(val activity: Activity)
