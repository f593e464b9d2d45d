/*
 * Shows a force-update screen. launch starts it from the activity held by a ServerErrorActions,
 * then finishes that activity's affinity stack unless the caller is already this screen.
 * safeStartActivity writes a log line before it starts anything.
 */
package jp.rallelix.da.modules.feature.forceupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.safedk.android.utils.Logger
import navigation.ServerErrorActions

class ForceUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
    }

    companion object {
        fun launch(action: ServerErrorActions) {
            with(action.activity) {
                safeStartActivity(
                    this,
                    Intent(this, ForceUpdateActivity::class.java)
                )
                // The new screen is started before this check, so an existing force-update screen
                // stays open rather than closing itself along with the stack.
                if (this is ForceUpdateActivity) return
                finishAffinity()
            }
        }

        // Logs the call before starting the activity; a null intent is ignored.
        fun safeStartActivity(context: Context, intent: Intent?) {
            // The log is written before the null check, so even a null intent is logged.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
