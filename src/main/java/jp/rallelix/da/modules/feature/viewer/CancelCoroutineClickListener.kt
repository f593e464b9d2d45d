/*
 * Dialog button listener that cancels the suspended coroutine, so code waiting on the dialog gets
 * a CancellationException instead of resuming.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation

internal class CancelCoroutineClickListener(private val continuation: CancellableContinuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        continuation.cancel()
    }
}
