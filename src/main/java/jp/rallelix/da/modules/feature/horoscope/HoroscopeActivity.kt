/*
 * Opens a screen that only inflates the horoscope layout and reports a screen type built from two
 * string extras. Callers use start, which builds the intent through createIntent and launches it
 * through startActivityWithLog. palcyScreenType later reads the same keys back from the activity's
 * intent, so both sides must keep using these key constants.
 */
package jp.rallelix.da.modules.feature.horoscope

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.safedk.android.utils.Logger

import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen

import jp.rallelix.da.modules.feature.horoscope.databinding.HoroscopeBinding
import actions.HoroscopeAction

class HoroscopeActivity : AppCompatActivity(), PalcyScreen {

    /**
     * Inflated on first access, which onCreate triggers when it passes binding.root to
     * setContentView.
     */
    private val binding: HoroscopeBinding by lazy { HoroscopeBinding.inflate(layoutInflater) }

    companion object {
        private const val KEY_DEEPLINK_TYPE = "key_deeplink_type"
        private const val KEY_REFERRER = "key_referrer"

        fun createIntent(
            activity: Activity,
            deeplinkType: String?,
            referrer: String?
        ): Intent {
            return Intent(activity, HoroscopeActivity::class.java).apply {
                // Null arguments are stored as null extras, so getStringExtra returns null for
                // them later.
                putExtra(KEY_DEEPLINK_TYPE, deeplinkType)
                putExtra(KEY_REFERRER, referrer)
            }
        }

        fun start(action: HoroscopeAction) {
            val intent = createIntent(action.activity, action.deeplinkType, action.referrer)
            startActivityWithLog(action.activity, intent)
        }

        // Logs the call before starting the activity; a null intent is ignored.
        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Rebuilt on every read from the activity's current intent rather than cached.
     */
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Horoscope(
            intent.getStringExtra(KEY_DEEPLINK_TYPE),
            intent.getStringExtra(KEY_REFERRER)
        )
}
