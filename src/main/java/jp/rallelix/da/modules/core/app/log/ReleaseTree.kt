package jp.rallelix.da.modules.core.app.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ReleaseTree : Timber.DebugTree() {
    private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    // Info messages become Crashlytics log entries; errors with a throwable are recorded as non-fatal exceptions.
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Other priorities, the tag, and errors without a throwable are dropped; super.log is
        // never called.
        when (priority) {
            Log.INFO -> crashlytics.log(message)
            Log.ERROR -> {
                if (t != null) {
                    crashlytics.recordException(t)
                }
            }
        }
    }
}
