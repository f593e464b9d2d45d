/*
 * Shows the gift box screen by setting its layout in onCreate; the companion builds intents for it
 * and launches it from an ActivityAction's activity through a helper that logs each call and skips
 * null intents.
 */
package jp.rallelix.da.modules.feature.giftbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.safedk.android.utils.Logger
import app.navigation.ActivityAction

/**
 * ギフトボックス画面のアクティビティ
 */
class GiftboxActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_giftbox)
    }

    companion object {
        /**
         * Returns the intent without starting it, so callers can launch it themselves.
         */
        fun createIntent(context: Context): Intent = Intent(context, GiftboxActivity::class.java)

        fun start(action: ActivityAction) {
            val intent = Intent(action.activity, GiftboxActivity::class.java)
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(action.activity, intent)
        }

        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // Logging happens first, so even a null intent is logged before the early return.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
