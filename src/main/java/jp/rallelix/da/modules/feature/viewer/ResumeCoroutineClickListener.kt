/*
 * Dialog button listener that resumes the waiting continuation with Unit, so the code suspended on
 * the dialog continues.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeCoroutineClickListener(private val continuation: CancellableContinuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        continuation.resume(Unit)
    }
}
