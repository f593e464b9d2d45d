/*
 * Opens a screen that only inflates its layout. It takes no extras, so start simply launches it
 * from the action's activity.
 */
package jp.rallelix.da.modules.feature.skyflag

import actions.SkyflagRewardAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import skyflagbinding.ActivitySkyflagRewardBinding

class SkyflagAppRewardActivity : AppCompatActivity() {

    companion object {
        /**
         * The context is nullable and goes straight into the Intent constructor; start always
         * passes the action's activity.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, SkyflagAppRewardActivity::class.java)
        }

        fun start(action: SkyflagRewardAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    private val binding by lazy { ActivitySkyflagRewardBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
