/*
 * Deprecated screen that opens a URL through a navigation graph. start launches it with the URL
 * stored under key_url. onCreate passes that value to the graph as its url argument.
 */
package jp.rallelix.da.modules.core.app.landingpage

import action.OpenUrlAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.app.R

@Deprecated("Use Navigation and LandingPageFragment")
class LandingPageActivity : AppCompatActivity(R.layout.a) {

    companion object {
        fun start(action: OpenUrlAction) {
            action.activity.startActivity(createIntent(action.activity, action.url))
        }

        /**
         * url may be null, and the extra is then read back as null.
         */
        private fun createIntent(context: Context, url: String?) = Intent(context, LandingPageActivity::class.java).apply {
            putExtra("key_url", url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If R.id.d finds no fragment, onCreate returns before any graph is set.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.d) ?: return
        navHostFragment.findNavController().setGraph(R.xml.a, bundleOf("url" to intent.getStringExtra("key_url")))
    }
}
