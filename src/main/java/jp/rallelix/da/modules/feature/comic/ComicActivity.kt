/*
 * Opens a comic screen and hands it the comic id and user hash. launch tracks the action when it
 * carries tracking fields, builds an intent and starts it; onCreate reads the same extras back and
 * passes them to the host fragment's navigation graph. The extra keys written in createIntent must
 * match those read in onCreate.
 */
package jp.rallelix.da.modules.feature.comic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.safedk.android.utils.Logger
import jp.rallelix.da.modules.model.palcy.UserHash
import t8.TrackingEvent
import action.LaunchAction
import action.ComicLaunchAction

class ComicActivity : AppCompatActivity() {

    companion object {
        /**
         * Only the hash string of userHash is stored; comicId may be null.
         */
        private fun createIntent(activity: Activity, comicId: String?, userHash: UserHash): Intent {
            return Intent(activity, ComicActivity::class.java).apply {
                putExtra("key_comic_id", comicId)
                putExtra("key_user_hash", userHash.hash)
            }
        }

        fun launch(action: LaunchAction) {
            // Only ComicLaunchAction has tracking fields, so other actions start the screen
            // without an event.
            if (action is ComicLaunchAction) {
                TrackingEvent(action.trackingSource, action.trackingArea, action.trackingTarget, action.trackingLabel).track()
            }
            startActivityLogged(action.activity, createIntent(action.activity, action.comicId, action.userHash))
        }

        // Logs the call through SafeDK before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comic)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navController = navHostFragment?.findNavController()
        // If the host fragment is not found, navController is null and no graph is set.
        navController?.setGraph(R.xml.comic_graph, bundleOf("comicId" to intent.getStringExtra("key_comic_id"), "userHash" to intent.getStringExtra("key_user_hash")))
    }
}
