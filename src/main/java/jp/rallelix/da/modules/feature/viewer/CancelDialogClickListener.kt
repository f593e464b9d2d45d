/*
 * Dialog button listener that cancels the waiting continuation, so the suspended caller stops with
 * a CancellationException rather than continuing.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation

internal class CancelDialogClickListener(private val continuation: CancellableContinuation<Unit>): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        continuation.cancel()
    }
}
