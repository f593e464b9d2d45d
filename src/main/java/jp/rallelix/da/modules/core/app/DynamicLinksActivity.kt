package jp.rallelix.da.modules.core.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.safedk.android.utils.Logger
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData as DynamicLinkData
import timber.log.Timber

class DynamicLinksActivity : AppCompatActivity() {
    private fun onFailure(it: Exception) {
        Timber.e(it)
        openMainActivity()
    }

    private fun onDynamicLink(it: DynamicLinkData?) {
        val link = it?.link
        if (link != null) {
            openLink(link)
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
        startActivityAndFinish(MainActivity.intentFor(this, MainTab.HOME))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are tied to this activity's lifecycle. Whether the lookup fails or succeeds, a
        // screen is started and this activity finishes.
        FirebaseDynamicLinks.getInstance()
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
