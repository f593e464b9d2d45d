/*
 * Shows the coin purchase screen: the activity sets its view binding as content, and the companion
 * builds an explicit intent for it and launches that intent from the activity carried by a
 * StartAction.
 */
package jp.rallelix.da.modules.feature.coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.PurchaseCoinBinding
import navigation.StartAction

class PurchaseCoinActivity: AppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so layoutInflater is
     * ready by then.
     */
    private val binding by lazy { PurchaseCoinBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, PurchaseCoinActivity::class.java)
        }

        fun start(action: StartAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }
}
