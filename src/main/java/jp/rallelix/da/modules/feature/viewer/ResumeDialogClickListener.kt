/*
 * Dialog button listener that resumes the suspended coroutine with Unit, letting the caller
 * waiting on the dialog proceed.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeDialogClickListener(private val continuation: CancellableContinuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        continuation.resume(Unit)
    }
}
