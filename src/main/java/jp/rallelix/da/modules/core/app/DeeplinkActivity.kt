/*
 * Turns an incoming deep link URI into activities to start, then finishes at once.
 * handleNewIntents checks the scheme and asks createIntents for intents chosen by the first path
 * segment, with the home tab first and the target screen second. If the launch came from a push
 * notification, only the last intent is started. Otherwise the list is pushed as a back stack
 * through TaskStackBuilder. An unknown path gives an empty list, and nothing is started.
 */
package jp.rallelix.da.modules.core.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.safedk.android.utils.Logger
import jp.rallelix.da.modules.feature.careward.CARewardActivity
import jp.rallelix.da.modules.feature.comic.magazine.MagazineActivity
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity as GiftBoxActivity
import jp.rallelix.da.modules.feature.search.tagsearch.TagActivity
import jp.rallelix.da.modules.feature.stamprally.StamprallyActivity

/**
 * Resolves a deep link URI into the activities to start, then finishes itself.
 */
class DeeplinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleNewIntents()
        // Runs whether or not anything was started, so this activity never stays on screen.
        finishAfterTransition()
    }

    private fun handleNewIntents() {
        val uri = intent.data ?: return
        if (uri.scheme !in SCHEMES) return
        val intents = mutableListOf<Intent>()
        val pathSegments = uri.pathSegments
        intents.addAll(createIntents(pathSegments.firstOrNull(), uri))
        if (intents.isNotEmpty()) {
            // From a push, only the target screen opens, without the home screen beneath it.
            // Otherwise Back from the target returns to the home tab.
            if (intent.getBooleanExtra(getString(R.string.extra_from_push), false)) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intents.last())
            } else {
                // Intents are added in list order, so the first one ends up at the bottom of the
                // stack.
                val taskStackBuilder = TaskStackBuilder.create(this)
                for (i in intents) {
                    taskStackBuilder.addNextIntent(i)
                }
                taskStackBuilder.startActivities()
            }
        }
    }

    private fun createIntents(firstPath: String?, data: Uri): List<Intent> {
        val intents = mutableListOf<Intent>()
        when (firstPath) {
            PATH_TAGS -> {
                // The last segment is used as the id, so "/tags/42" gives tagId "42".
                data.lastPathSegment?.let { tagId ->
                    intents.addAll(
                        listOf(
                            MainActivity.intentFor(this, MainTab.HOME), TagActivity.createIntent(this, tagId)
                        )
                    )
                }
            }
            PATH_MAGAZINES -> {
                data.lastPathSegment?.let { magazineId ->
                    intents.addAll(
                        listOf(
                            MainActivity.intentFor(this, MainTab.HOME),
                            MagazineActivity.createIntent(this, magazineId)
                        )
                    )
                }
            }
            PATH_OFFERWALL -> {
                // This compares the whole path exactly, unlike the other branches.
                // "/offerwall/careward" matches, but a trailing slash or an extra segment gives no
                // intents.
                when (data.path) {
                    PATH_OFFERWALL_CA_REWARD -> {
                        intents.addAll(
                            listOf(
                                MainActivity.intentFor(this, MainTab.HOME), CARewardActivity.createIntent(this)
                            )
                        )
                    }
                }
            }
            PATH_STAMP_SHEETS -> {
                data.lastPathSegment?.let { stampSheetId ->
                    intents.addAll(
                        listOf(
                            MainActivity.intentFor(this, MainTab.HOME),
                            StamprallyActivity.createIntent(this, stampSheetId)
                        )
                    )
                }
            }
            // No id is read here, so any path whose first segment is "giftbox" opens the gift box.
            PATH_GIFTBOX -> {
                intents.addAll(
                    listOf(
                        MainActivity.intentFor(this, MainTab.HOME),
                        GiftBoxActivity.createIntent(this)
                    )
                )
            }
        }
        // The list is empty when the first segment is null or unmatched, or when a needed last
        // segment is missing.
        return intents
    }

    companion object {
        /**
         * Matched with equals on the array, so the comparison is exact and case-sensitive.
         */
        private val SCHEMES = arrayOf("palcy", "https")
        private const val PATH_TAGS = "tags"
        private const val PATH_MAGAZINES = "magazines"
        private const val PATH_OFFERWALL = "offerwall"
        /**
         * Compared with Uri.path, so it keeps the leading slash, unlike the single-segment
         * constants.
         */
        private const val PATH_OFFERWALL_CA_REWARD = "/offerwall/careward"
        private const val PATH_STAMP_SHEETS = "stamp_sheets"
        private const val PATH_GIFTBOX = "giftbox"

        // Starts the activity through SafeDK's logging hook.
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The call is logged before the check, and a null intent is then ignored without
            // error.
            if (intent == null) return
            context.startActivity(intent)
        }
    }
}
