package jp.rallelix.da.modules.core.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import appcontext.AppContextHolder
import com.safedk.android.utils.Logger
import linkdata.DynamicLinkData
import links.LinkResolver
import timber.log.Timber

class DynamicLinksActivity : AppCompatActivity() {
    private fun onFailure(it: Exception) {
        Timber.e(it)
        openMainActivity()
    }

    private fun onDynamicLink(it: DynamicLinkData?) {
        if (it != null) {
            openLink(it.link)
        } else {
            openMainActivity()
        }
    }

    private fun startActivityAndFinish(intent: Intent) {
        safeStartActivity(this, intent)
        // Finishing right after starting keeps this pass-through activity out of the back stack.
        finishAfterTransition()
    }

    private fun openLink(uri: Uri) =
        startActivityAndFinish(Intent(Intent.ACTION_VIEW, uri))

    private fun openMainActivity() =
        startActivityAndFinish(MainActivity.createTabIntent(this, MainTab.HOME))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are tied to this activity's lifecycle. Whether the lookup fails or succeeds, a
        // screen is started and this activity finishes.
        LinkResolver.getInstance(AppContextHolder.appContext)
            .getDynamicLink(intent)
            .addOnFailureListener(this) { onFailure(it) }
            .addOnSuccessListener(this) { onDynamicLink(it) }
    }

    companion object {
        // Logs the call and skips starting when no intent is given.
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
