/*
 * Helpers that run work only in a resumed activity, toggle FLAG_SECURE on a window, and show a
 * dialog fragment unless one with the same tag is already showing.
 */
@file:JvmName("FragmentActivityKt")

package jp.rallelix.da.modules.core.extensions

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Activities that are not a FragmentActivity always count as not resumed.
 */
fun Activity.isResumed(): Boolean {
    val activity = this
    return activity is FragmentActivity && activity.lifecycle.currentState == Lifecycle.State.RESUMED
}

fun FragmentManager.isShowingDialogFragment(tag: String): Boolean {
    val dialogFragment = findFragmentByTag(tag) as? DialogFragment
    // A fragment found by tag whose dialog is null counts as not showing.
    return dialogFragment?.dialog != null
}

inline fun Activity.runIfResumed(block: (Activity) -> Unit) {
    if (this.isResumed()) {
        block(this)
    }
}

fun FragmentActivity.setSecureWindow(secure: Boolean) {
    when (secure) {
        true -> window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else -> window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

fun FragmentManager.showDialogFragment(dialog: DialogFragment, tag: String) {
    if (!this.isShowingDialogFragment(tag)) {
        dialog.showNow(this, tag)
    }
}
